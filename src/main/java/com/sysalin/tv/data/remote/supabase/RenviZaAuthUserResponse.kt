/*
 * Wraps one user under key data; absent key yields null.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.Serializable

@Serializable
data class RenviZaAuthUserResponse(
    val data: RenviZaAuthUser? = null
)
