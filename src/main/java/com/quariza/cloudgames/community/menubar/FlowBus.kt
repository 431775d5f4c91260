/*
 * Keeps string-keyed event channels, each backed by a MutableSharedFlow, so components can publish
 * and subscribe without referencing each other. The with overloads create a channel on first
 * request and return the same Event afterwards, with sticky and non-sticky channels kept in
 * separate maps. Subscribers collect through observeEvent, bound to a LifecycleOwner, and
 * publishers call the suspending setValue.
 */
package com.quariza.cloudgames.community.menubar

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.quariza.cloudgames.community.components.utils.LogUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlowBus : ViewModel() {
    /**
     * 用于存放普通消息
     */
    private val events = mutableMapOf<String, Event<*>>()

    /**
     * 用于存放黏性消息
     */
    private val stickyEvents = mutableMapOf<String, Event<*>>()

    /***
     * 伴生对象单例
     */
    companion object {
        // SYNCHRONIZED lazy creates exactly one FlowBus even if several threads read instance at
        // once.
        val instance: FlowBus by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FlowBus()
        }
    }

    /**
     * Sticky channels replay the last value to new collectors (replay 1) and non-sticky ones
     * replay nothing; the unlimited extra buffer means emit never suspends on slow collectors.
     */
    inner class Event<T> constructor(private val key: String, sticky: Boolean) {

        /**
         * 指定消息是否是黏性的
         * 作用：
         * 非黏性(默认)：接收方只能接收到订阅后的消息
         * 黏性：允许收到订阅前的最后一条消息
         */
        private val _events = MutableSharedFlow<T>(
            replay = if (sticky) 1 else 0,
            extraBufferCapacity = Int.MAX_VALUE
        )

        /**
         * 对外只暴露 SharedFlow
         */
        val events = _events.asSharedFlow()

        /**
         * 订阅消息
         * @param lifecycleOwner LifecycleOwner 用于管理生命周期
         * @param dispatcher CoroutineDispatcher 用于指定接收消息的线程 默认主线程
         * @param minActiveState Lifecycle.State 用于指定管理生命管理状态 默认 Lifecycle.State.STARTED (onStart())
         * @param action (T) -> Unit 对应的方法
         */
        fun observeEvent(
            lifecycleOwner: LifecycleOwner,
            dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
            minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
            action: (T) -> Unit
        ) {
            lifecycleOwner.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        LogUtil.d("FlowBus.onDestroy:remove key=${key}")
                        // Removes only from the singleton's non-sticky map, and only when no
                        // collector remains; sticky entries are never removed here.
                        if (_events.subscriptionCount.value <= 0) {
                            instance.events.remove(key)
                        }
                    }
                }
            )
            // The block is paused while the lifecycle is below minActiveState, so with STARTED the
            // action is not called between onStop and the next onStart.
            lifecycleOwner.lifecycleScope.launch(dispatcher) {
                //当lifecycle状态大于等于minActiveState 才发射消息
                lifecycleOwner.lifecycle.whenStateAtLeast(minActiveState) {
                    //订阅消息
                    events.collect {
                        // Catching here keeps a failing action from ending the collect loop, so
                        // later events still reach this subscriber.
                        try {
                            action(it)
                        } catch (e: Exception) {
                            LogUtil.d("ker=$key , error=${e.message}")
                        }
                    }
                }
            }
        }

        /**
         * 发送消息
         * @param event T 事件
         * @param dispatcher CoroutineDispatcher 用于指定发射消息的线程 默认主线程
         */
        suspend fun setValue(event: T, dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate) {
            // emit runs on the given dispatcher.
            withContext(dispatcher) {
                _events.emit(event)
            }
        }
    }


    /***
     * 获取key的事件
     */
    fun with(key: String, sticky: Boolean = false): Event<Any> {
        return with(key, Any::class.java, sticky)
    }

    /***
     * 获取eventType为key的事件
     */
    fun <T> with(eventType: Class<T>, sticky: Boolean = false): Event<T> {
        // The key is the full class name, so String::class.java uses the channel
        // "java.lang.String".
        return with(eventType.name, eventType, sticky)
    }

    /**
     * 创建具有指定键和类型的新事件
     *
     * @param key 事件要创建的键
     * @param clazz 事件要创建的类型参数
     * @param T 事件要创建的类型参数
     */
    @Synchronized
    fun <T> with(key: String, clazz: Class<T>?, sticky: Boolean): Event<T> {
        val eventMap = if (sticky) {
            stickyEvents
        } else {
            events
        }
        // @Synchronized makes this check-and-insert atomic, so concurrent first calls for one key
        // get the same Event.
        if (!eventMap.containsKey(key)) {
            eventMap[key] = Event<T>(key, sticky)
        }
        // clazz only fixes T; an existing entry is returned as created, without checking it
        // against clazz.
        return eventMap[key] as Event<T>
    }
}
