/*
 * Pairs an email with a mutable scope that defaults to "register".
 */
package com.quariza.cloudgames.community.bean

data class EmailRegisterBody(val email: String, var scope: String = "register")
