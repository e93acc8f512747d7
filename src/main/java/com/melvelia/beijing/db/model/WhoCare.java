package com.melvelia.beijing.db.model;

/**
 * A reply whose content is not used (only its status, if anything).
 */
public class WhoCare extends ApiModel {
}
