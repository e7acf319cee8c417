/*
 * Serves three roles through four untyped fields. Built with four Providers, it lets get create a
 * WorkInitializer from them. Built with a Throwable and a trimmer, it records the error's message,
 * class name, trimmed stack and nested cause. Built with no arguments, it holds a pool, an edge
 * map, a list and a set, and visit orders nodes through that map. Each method casts the fields to
 * one role's types, so it works only on an instance made by the matching constructor.
 */
package app.transport;

import I3.StackTrimmer;

import androidx.core.util.Pools.SimplePool;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import androidx.collection.SimpleArrayMap;

/**
 * Holds four values whose meaning depends on the constructor that was used.
 */
public final class UploaderFactory
    implements com.google.android.datatransport.runtime.dagger.internal.Factory {

    public final Object executorProvider;

    public final Object backendProvider;

    public final Object eventProvider;

    public final Object transformProvider;

    public UploaderFactory(
        Provider executor,
        Provider backend,
        Provider eventStore,
        Provider taskRunner)
    {
        executorProvider = executor;
        backendProvider = backend;
        eventProvider = eventStore;
        transformProvider = taskRunner;
    }

    /**
     * Depth-first walk that appends a node to {@code order} after all nodes it points to.
     */
    public final void visit(Object id, ArrayList order, HashSet visited)
    {
        // A node already placed is skipped, which keeps each node in the order once even when
        // several nodes point to it.
        if (order.contains(id))
        {
            return;
        }

        // visited holds only the nodes on the current path, so meeting one again means a loop:
        // with A pointing to B and B back to A, visiting A reaches A again and throws.
        if (visited.contains(id))
        {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        visited.add(id);
        ArrayList edges = (ArrayList)((SimpleArrayMap)backendProvider).getOrDefault(id, null);

        if (edges != null)
        {
            for (int index = 0, count = edges.size(); index < count; index++)
            {
                visit(edges.get(index), order, visited);
            }
        }

        // Removing the node after its edges lets another path reach it later without a false cycle
        // error; with A to B and B to C, visiting A yields C, B, A.
        visited.remove(id);
        order.add(id);
    }

    @Override
    public Object get()
    {
        return WorkInitializer_Factory.newInstance(
            (Executor)((Provider)executorProvider).get(),
            (EventStore)((Provider)backendProvider).get(),
            (WorkScheduler)((Provider)eventProvider).get(),
            (SynchronizationGuard)((Provider)transformProvider).get()
        );
    }

    public UploaderFactory(Throwable error, StackTrimmer trimmer)
    {
        executorProvider = error.getLocalizedMessage();
        this.backendProvider = error.getClass().getName();
        this.eventProvider = trimmer.trim(error.getStackTrace());
        Throwable cause = error.getCause();

        if (cause != null)
        {
            // Each cause becomes a nested instance, so the whole chain is kept, and the last link
            // stores null.
            this.transformProvider = new UploaderFactory(cause, trimmer);
        }

        else
        {
            this.transformProvider = null;
        }
    }

    public UploaderFactory()
    {
        this.executorProvider = new SimplePool(10);
        this.backendProvider = new SimpleArrayMap();
        this.eventProvider = new ArrayList();
        this.transformProvider = new HashSet();
    }
}
