/*
 * Serializable plan record whose priceWithNoDiscount becomes null when the
 * "price_with_no_discount" JSON key is absent.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RenviZaPremiumPlan(
    val id: String,
    val name: String,
    val days: Int,
    val price: Long,
    @SerialName("price_with_no_discount") val priceWithNoDiscount: Long? = null
)
