package app.router

import com.onesignal.OneSignal
import com.onesignal.X0_2
import com.onesignal.q0_2

import app.names.CanonicalNames

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the entry handlers and picks the ones that apply to an app entry action.
 */
class EntryActionRouter(
    deviceServices: kotlin.reflect.jvm.internal.impl.builtins.d_2,
    focusTimeController: q0_2,
    trackerFactory: X0_2
) {
    /**
     * Handlers are stored by canonical name. Both getters below rely on init having filled both
     * keys.
     */
    val handlers = ConcurrentHashMap<String, EntryHandler>()

    /**
     * A single kind-0 holder wrapping the device services is shared by both handlers.
     */
    val helper = DelegateHolder(deviceServices, 0)
    init {
        handlers[CanonicalNames.firstCanonicalName] =
            SessionEntryHandler(helper, focusTimeController, trackerFactory)
        handlers[CanonicalNames.secondCanonicalName] =
            OpenEntryHandler(helper, focusTimeController, trackerFactory)
    }

    /**
     * Collects the handlers that apply to the given entry action.
     */
    fun collectEntryHandlers(entryAction: OneSignal.AppEntryAction): ArrayList<EntryHandler> {
        val applicableEntryHandlers = ArrayList<EntryHandler>()
        // An app close gets no handlers.
        if (entryAction.isAppClose) {
            return applicableEntryHandlers
        }

        // On app open the open handler is listed first. The session handler is always added last.
        val openHandler: EntryHandler? = if (entryAction.isAppOpen) {
            this.openHandler
        } else {
            null
        }

        openHandler?.let {
            applicableEntryHandlers.add(it)
        }
        applicableEntryHandlers.add(sessionHandler)
        return applicableEntryHandlers
    }

    /**
     * Handler that is added for every entry action except app close.
     */
    val sessionHandler: EntryHandler
        get() = handlers[CanonicalNames.firstCanonicalName]!!

    /**
     * Handler that is added only when the app is opened.
     */
    val openHandler: EntryHandler
        get() = handlers[CanonicalNames.secondCanonicalName]!!
}
