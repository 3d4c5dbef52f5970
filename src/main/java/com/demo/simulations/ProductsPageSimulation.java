/*
 * Load test that sends one products GET per virtual user and checks for status 200; the protocol
 * is applied to the setup returned by setUp, not to the scenario.
 */
package com.demo.simulations;

import io.gatling.javaapi.core.ScenarioBuilder;
import io.gatling.javaapi.core.Simulation;

import java.io.IOException;

import static com.demo.utils.ApplicationEndPoints.PRODUCTS_END_POINT;
import static io.gatling.javaapi.core.CoreDsl.rampUsers;
import static io.gatling.javaapi.core.CoreDsl.scenario;
import static io.gatling.javaapi.http.HttpDsl.http;
import static io.gatling.javaapi.http.HttpDsl.status;

public class ProductsPageSimulation extends Simulation {
    ScenarioBuilder productsPageScenario = scenario("Product Page Load Test Scenario")
            .exec(
                    http("Product Page Request")
                            .get(PRODUCTS_END_POINT)
                            .check(status().is(200))
            );

    {
        try {
            // 25000 users over 5 seconds gives about 5000 new users per second.
            setUp(
                    productsPageScenario.injectOpen(
                            rampUsers(25000).during(5) // Ramp up 25000 users over 5 seconds
                    )
            ).protocols(new BaseSimulation().baseInitialization());
        } catch (IOException e) {
            // Config load errors are wrapped unchecked because the implicit constructor declares
            // no IOException.
            throw new RuntimeException(e);
        }

    }
}
