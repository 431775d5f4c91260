/*
 * Fields for an S3 presigned POST upload, where SerializedName maps the hyphenated X-Amz-* keys,
 * which are not valid Kotlin names, onto properties.
 */
package com.quariza.cloudgames.community.bean

import com.google.gson.annotations.SerializedName

data class FormInputs(
    val key: String,
    @SerializedName("X-Amz-Credential")
    val XAmzCredential: String,
    @SerializedName("X-Amz-Algorithm")
    val XAmzAlgorithm: String,
    @SerializedName("X-Amz-Date")
    val XAmzDate: String,
    val Policy: String,
    @SerializedName("X-Amz-Signature")
    val XAmzSignature: String
)
