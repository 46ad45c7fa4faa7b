package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 第二个类型参数固定为 Any 的信令监听。
 */
open class Signal<RESPONSE>(signal: String) : BaseSocketListener<RESPONSE, Any>(signal){

}
