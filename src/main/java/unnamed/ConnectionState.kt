package unnamed

/** The relay connection as the screen shows it. */
sealed class ConnectionState {
    companion object {
        @JvmField
        val Connected = unnamed.Connected

        @JvmField
        val Connecting = unnamed.Connecting

        @JvmField
        val ComputerOffline = unnamed.ComputerOffline

        @JvmField
        val Paused = unnamed.Paused

        /** Not paired: no stored pairing. */
        @JvmField
        val Disconnected = NotPaired

        fun Reconnecting(attempt: Int) = unnamed.Reconnecting(attempt)
    }
}

/** The computer is in the room. */
object Connected : ConnectionState()

object Connecting : ConnectionState()

/** Connected to the relay, but the computer is not in the room. */
object ComputerOffline : ConnectionState()

/** The app is stopped. */
object Paused : ConnectionState()

object NotPaired : ConnectionState()

object Unpaired : ConnectionState()

data class Reconnecting(val attempt: Int) : ConnectionState()
