package com.telmelix.bookland.models

/** One page of a volumes search: items is absent when nothing matches. */
data class Volumes(val kind: String?, val totalItems: Int, val items: List<Items>?)
