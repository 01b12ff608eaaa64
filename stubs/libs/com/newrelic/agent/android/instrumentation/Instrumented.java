// Stand-in for the New Relic Android agent, which the registry doesn't serve.
package com.newrelic.agent.android.instrumentation;

public @interface Instrumented {
}
