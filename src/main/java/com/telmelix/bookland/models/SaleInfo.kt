/*
 * Sale details of one volume, kept as JSON in saleInfo.
 */
package com.telmelix.bookland.models

import java.io.Serializable

data class SaleInfo(val country: String?, val saleability: String?, val isEbook: Boolean?) : Serializable
