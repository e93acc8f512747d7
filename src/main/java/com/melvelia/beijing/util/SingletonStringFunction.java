package com.melvelia.beijing.util;

final class SingletonStringFunction implements com.a.a.a.c {
    private static final SingletonStringFunction INSTANCE = new SingletonStringFunction();

    private SingletonStringFunction() {
    }

    public static com.a.a.a.c getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object bp) {
        // Casts the argument to String, so any other argument type throws ClassCastException.
        return ExpressionEvaluator.evaluate((String) bp);
    }
}
