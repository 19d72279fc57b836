package io.legado.app.bean;

/**
 * Result of requests whose answer carries no data beyond the status.
 */
public class BaseBean {
}
