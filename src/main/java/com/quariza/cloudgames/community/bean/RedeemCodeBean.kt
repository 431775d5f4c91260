/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.quariza.cloudgames.community.bean

class RedeemCodeBean {
}
