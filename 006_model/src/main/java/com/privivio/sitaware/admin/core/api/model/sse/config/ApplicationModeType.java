package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * The modes an application can run in. Older configurations wrote PLAN_EXECUTE_ADMIN as
 * ADMIN_PLAN_EXECUTE; see compatibility.ApplicationModeTypeDeserializer.
 */
public enum ApplicationModeType {
    EXECUTE,
    PLAN_EXECUTE,
    PLAN_EXECUTE_ADMIN
}
