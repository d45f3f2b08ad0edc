/*
 * Adapts a String callback into an update of the holder's errorMessage.
 */
package app.ui.content

class ErrorMessageRef(val receiver: StateHolder) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.updateState(errorMessage = value)
    }
}
