/*
 * Which saved list a book belongs to, stored by constant name.
 */
package com.telmelix.bookland.models

enum class Status {
    TO_READ,
    READING,
    FINISHED
}
