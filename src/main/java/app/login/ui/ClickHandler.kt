/*
 * Zero-argument function reference whose invoke calls submit on its receiver; a receiver that is
 * not a LoginViewModel makes the cast throw.
 */
package app.login.ui

import kotlin.jvm.internal.FunctionReferenceImpl

class ClickHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        return (receiver as LoginViewModel).submit()
    }
}
