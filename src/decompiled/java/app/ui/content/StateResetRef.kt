/*
 * Clears the holder's message by setting it to NoMessage.
 */
package app.ui.content

import app.ui.message.NoMessage

class StateResetRef(val receiver: StateHolder) : () -> Unit {
    override fun invoke() {
        receiver.updateState(message = NoMessage)
    }
}
