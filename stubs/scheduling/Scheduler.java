// Stand-in for the transport library's DefaultScheduler: the five dependencies it schedules with.
package scheduling;

import compression.Compressor;

import eventstore.EventStore;

import java.util.concurrent.Executor;

import reporting.Reporter;

import support.ConfigurationSource;

public final class Scheduler {
    public final Executor executor;
    public final Reporter reporter;
    public final ConfigurationSource configuration;
    public final EventStore store;
    public final Compressor compressor;

    public Scheduler(Executor executor, Reporter reporter, ConfigurationSource configuration, EventStore store, Compressor compressor) {
        this.executor = executor;
        this.reporter = reporter;
        this.configuration = configuration;
        this.store = store;
        this.compressor = compressor;
    }
}
