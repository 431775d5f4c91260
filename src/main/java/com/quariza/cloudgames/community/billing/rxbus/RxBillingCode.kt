package com.quariza.cloudgames.community.billing.rxbus

@Retention(AnnotationRetention.SOURCE)
annotation class RxBillingCode {
    companion object {
        const val QUERY_PRODUCT_DETAILS = 900
        const val QUERY_PRODUCT_DETAILS_RESULT = 901
        const val LAUNCH_BILLING = 902
        const val QUERY_PURCHASES = 903
        const val QUERY_PURCHASES_RESULT = 904
        const val VERIFY_PAYMENT = 905
        const val VERIFY_PAYMENT_FAILURE = 906
        const val ACKNOWLEDGE_PURCHASE_RESULT = 907
        const val CONSUME_ASYNC_RESULT = 908
        //Dialog Activity state
        const val DIALOG_ACTIVITY_STATE = 909
        /**problem encountered during payment*/
        const val PROBLEM_ENCOUNTERED_PAYMENT= 910
        /**Paid complete*/
        const val OTHER_PAYMENT_METHOD_COMPLETE = 911
        /** Trigger a toast error message by placing an order */
        const val PLACE_AN_ORDER_ERROR_TOAST = 912

        //订阅成功的回调
        const val SUB_SUCEESS = 1213
    }
}
