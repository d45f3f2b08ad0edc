/*
 * Loads data from the holder's remote client and stores the result. Each failure is mapped to a
 * user-facing message. The loading flag is cleared afterwards however the call ends.
 */
package app.ui.content

import app.ui.message.ErrorMessage
import kotlinx.coroutines.CoroutineScope
import l4.b_2
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException

class LoadSuspendAction(val owner: StateHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // If dataSource is not a RemoteDataSource, the cast throws and the generic catch
            // reports it as an unexpected error.
            val result = (owner.dataSource as RemoteDataSource).client.fetch()
            owner.updateState(
                resultData = result,
            )
        } catch (e: UnresolvedAddressException) {
            owner.updateState(
                message = ErrorMessage(owner.context.getString(R.string.error_no_connection)),
            )
        } catch (e: b_2) {
            owner.updateState(
                message = ErrorMessage(owner.context.getString(R.string.error_disconnected)),
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being shown as an
            // error.
            throw e
        } catch (e: Exception) {
            owner.updateState(
                message = ErrorMessage(owner.context.getString(R.string.error_unexpected)),
            )
            e.printStackTrace()
        } finally {
            // Runs on success, on each handled error and on cancellation.
            owner.updateState(isLoading = false)
        }
    }
}
