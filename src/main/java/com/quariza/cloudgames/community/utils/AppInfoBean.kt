/*
 * Pairs an app's display label with its package name for the launcher query.
 */
package com.quariza.cloudgames.community.utils

data class AppInfoBean(var appName: String, var packageName: String)
