package io.buffer;

/**
 * The time limit a Sink or Source works under. This base sets none.
 */
public class Timeout {
}
