package com.telberen.client;

/**
 * What the platform answered to a request. Each request makes its own kind in createResponse().
 */
public abstract class TelberenResponse {
}
