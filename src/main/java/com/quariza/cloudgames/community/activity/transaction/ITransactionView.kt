/*
 * Callback contract through which the transaction screen receives the account duration data its
 * presenter loads.
 */
package com.quariza.cloudgames.community.activity.transaction

import com.core.network.callback.IView
import com.quariza.cloudgames.community.bean.AccountDuration

interface ITransactionView:IView{
    fun onAccountsResult(accDuration: AccountDuration)
}
