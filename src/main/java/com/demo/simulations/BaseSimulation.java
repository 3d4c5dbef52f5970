/*
 * Supplies the HTTP protocol that both page simulations attach to their load setups.
 */
package com.demo.simulations;

import com.demo.utils.ConfigReader;

import io.gatling.javaapi.http.HttpDsl;
import io.gatling.javaapi.http.HttpProtocolBuilder;

import java.io.IOException;

public class BaseSimulation {

    public HttpProtocolBuilder baseInitialization() throws IOException {
        // Constructing ConfigReader reloads the properties file on each call, so a missing file
        // throws IOException here.
        return HttpDsl.http.baseUrl(new ConfigReader().getBaseURL())
                .acceptHeader("application/json")
                .userAgentHeader("Gatling Java")
                .disableCaching()
                .inferHtmlResources();
    }
}
