/*
 * Access details of one volume, kept as JSON in accessInfo.
 */
package com.telmelix.bookland.models

import java.io.Serializable

data class AccessInfo(val country: String?, val viewability: String?, val publicDomain: Boolean?) : Serializable
