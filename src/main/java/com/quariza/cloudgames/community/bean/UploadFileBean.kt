/*
 * Pairs form attributes with form inputs as one immutable value.
 */
package com.quariza.cloudgames.community.bean

data class UploadFileBean(
    val formAttributes: FormAttributes,
    val formInputs: FormInputs
)
