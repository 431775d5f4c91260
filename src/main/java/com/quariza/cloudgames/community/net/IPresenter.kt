/*
 * Holds an MVP view and its context through weak references, so the presenter does not keep them
 * alive, and runs RxJava network calls against a BaseApi. attachView must come first: it stores
 * the view, takes the context from an Activity, Fragment or Service, and loads the type-0 service.
 * The add methods then apply the shared scheduler transformer and forCurrentAccount before
 * subscribing. Most subscriptions go into one CompositeDisposable, which detachView disposes along
 * with the last BaseObserver.
 */
package com.quariza.cloudgames.community.net

import android.app.Activity
import android.app.Service
import android.content.Context
import androidx.fragment.app.Fragment
import com.core.network.callback.IView
import com.core.network.exception.ApiException
import com.core.network.response.Response
import com.core.network.response.ResponseTransformer
import com.core.network.schedulers.BaseObserver
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.ext.forCurrentAccount
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

open class IPresenter<T : IView>(){
    lateinit var mBaseApi: BaseApi
    var mContext : Context?
        get() = mContextRef?.get()
        set(value) {
            // Assigning null clears the reference field itself rather than wrapping null, so the
            // getter returns null either way.
            mContextRef = value?.let { WeakReference(it) }
        }
    var mView: T?
        get() = mViewRef?.get()
        set(value) {
            mViewRef = value?.let { WeakReference(it) }
        }
    private var mContextRef: WeakReference<Context>? = null
    private var mViewRef: WeakReference<T?>? = null
    /**
     * Created lazily and reset to null on dispose, because a disposed CompositeDisposable
     * immediately disposes anything added to it later; a fresh one lets subscriptions work again
     * after reattaching.
     */
    private var mDisposable: CompositeDisposable? = null //管理rxjava
    /**
     * Only the observer from the latest addHttpObserver call is kept, so detachView can stop just
     * that one.
     */
    private var baseObserver: BaseObserver<*>? = null
    /**
     * rxjava
     */
    private fun initCompositeDisposable() {
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
    }

    private fun isEmpty() {
        // Called from attachView, so mBaseApi holds the type-0 service once a view is attached,
        // until setApiType replaces it.
        mBaseApi = NetWorkManager.instance().getBaseService(0)
    }

    private fun unDispose() {
        mDisposable?.dispose()
        mDisposable = null
    }

    public fun addDisposable(disposable: Disposable) {
        initCompositeDisposable()
        mDisposable!!.add(disposable)
    }

    /**
     * This path does not add to mDisposable; cleanup relies on detachView calling unDispose on the
     * stored baseObserver.
     */
    public fun <T> addHttpObserver(observable: Observable<Response<T>>, mBaseObserver: BaseObserver<T>) {
        baseObserver = mBaseObserver
        mBaseObserver.setContent(mContext)
        observable
                .compose(ResponseTransformer.rxSchedulerHelper())
                .forCurrentAccount()
                .subscribe(mBaseObserver)
    }

    public fun <T> addHttpSubscribe(observable: Observable<T>, commonSubscriber: CommonSubscriber<in T>) {
        observable
            .compose(ResponseTransformer.rxSchedulerHelper())
            .forCurrentAccount()
            .subscribe(commonSubscriber)
        // The subscriber is itself the Disposable, so it is tracked after subscribing and disposed
        // by detachView.
        addDisposable(commonSubscriber)
    }

    fun <T> addHttpSubscribeWith(
        observable: Observable<Response<T>>,
        commonSubscriber: CommonSubscriber<Response<T>>
    ) {
        initCompositeDisposable()
        // The view is handed over before subscribing, so the subscriber can reach it from its
        // callbacks.
        commonSubscriber.setBaseView(mView)
        mDisposable!!.add(
            observable
                .compose(ResponseTransformer.rxSchedulerHelper())
                .forCurrentAccount()
                .subscribeWith(commonSubscriber)
        )
    }
    /**
     * mvp
     */
    fun attachView(view: IView) {
        // Unchecked cast; a view of the wrong type fails only where mView is later used as T.
        mView = view as T
        when (view) {
            is Activity -> {
                mContext = view
            }
            is Fragment -> {
                // A Fragment that is not attached yields a null context, which leaves mContext
                // null.
                mContext = (view as Fragment)!!.context
            }
            is Service -> {
                mContext = view
            }
        }
        isEmpty()
    }

    fun detachView() {
        // The container is disposed before the references are dropped, so callbacks still pending
        // stop before the view goes away.
        unDispose()
        baseObserver?.unDispose()
        mView = null
        mContext = null
        baseObserver = null
    }


    //eg: responseException.getMsg()或者 responseException.getCode()==403
    fun requestIsOk(responseException: ApiException?): Boolean {
        // False for a null exception; true only for code 200.
        return (responseException!=null && responseException.code == 200)
    }

    fun setApiType(type: Int) {
        // Type 0 selects the Contact.isEnv() host; any other value selects the isEnv1() host.
        mBaseApi = NetWorkManager.instance().getBaseService(type)
    }

    companion object{
        private const val TAG="IPresenter"
    }
}
