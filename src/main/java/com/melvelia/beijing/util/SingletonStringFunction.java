/*
 * Adapts ExpressionEvaluator.evaluate to the com.annimon.stream Function interface through one
 * shared stateless instance.
 */
package com.melvelia.beijing.util;

final class SingletonStringFunction implements com.annimon.stream.function.Function {
    private static final SingletonStringFunction INSTANCE = new SingletonStringFunction();

    private SingletonStringFunction() {
    }

    public static com.annimon.stream.function.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object expression) {
        // The input must be a String; any other type throws ClassCastException.
        return ExpressionEvaluator.evaluate((String) expression);
    }
}
