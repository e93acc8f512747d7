/*
 * Base of the reply models: Gson fills status from the JSON, and getStatus lets ApiCallback route
 * the reply by it.
 */
package com.melvelia.beijing.db.model;

import com.melvelia.beijing.db.model.internal.IApiModel;

/**
 * A server reply: status 0 is success.
 */
public class ApiModel implements IApiModel {
    public int status;

    @Override
    public int getStatus() {
        return status;
    }
}
