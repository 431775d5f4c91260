/*
 * A content provider that answers every query, insert, update and delete with null or 0. Its only
 * effect is to store the application context in a static field when the provider is created.
 * Android creates providers before Application.onCreate, so that field is filled early in process
 * start-up.
 */
package com.core.network.schedulers

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class MyProvider: ContentProvider() {
    override fun onCreate(): Boolean {
        // Any access to mContext before this line runs throws
        // UninitializedPropertyAccessException, because the field is lateinit.
        mContext = context!!
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    companion object {
        /**
         * The context is stored statically, so it stays reachable for the whole life of the
         * process.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var mContext: Context
    }
}
