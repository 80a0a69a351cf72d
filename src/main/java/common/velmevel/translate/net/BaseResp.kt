/*
 * Generic reply envelope; ok() holds only when code is exactly "0", and code starts out empty.
 */
package common.velmevel.translate.net

class BaseResp<T> {
    var code: String = ""
    var msg: String? = null
    var data: T? = null

    fun ok(): Boolean = code == "0"

    override fun toString(): String = "BaseResp(code=$code, msg=$msg, data=$data)"
}
