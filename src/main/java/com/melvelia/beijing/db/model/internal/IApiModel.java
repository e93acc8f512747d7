/*
 * The contract ApiCallback tests for: a reply that exposes a status code.
 */
package com.melvelia.beijing.db.model.internal;

public interface IApiModel {
    int getStatus();
}
