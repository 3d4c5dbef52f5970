/*
 * Load test that sends one cart GET per virtual user, fails any response whose status is not 200,
 * and registers the scenario with the shared protocol.
 */
package com.demo.simulations;

import io.gatling.javaapi.core.ScenarioBuilder;
import io.gatling.javaapi.core.Simulation;

import java.io.IOException;

import static com.demo.utils.ApplicationEndPoints.CART_END_POINT;
import static io.gatling.javaapi.core.CoreDsl.rampUsers;
import static io.gatling.javaapi.core.CoreDsl.scenario;
import static io.gatling.javaapi.http.HttpDsl.http;
import static io.gatling.javaapi.http.HttpDsl.status;

public class CartsPageSimulation extends Simulation {
    ScenarioBuilder cartsPageScenario = scenario("Cart Page Load Test")
            .exec(
                    http("cart page scenario")
                            .get(CART_END_POINT)
                            .check(status().is(200))
            );

    {
        try {
            // 25000 users ramped over 5 seconds start at about 5000 per second, and each sends the
            // request once.
            setUp(
                    cartsPageScenario.injectOpen(
                            rampUsers(25000).during(5)
                    ).protocols(new BaseSimulation().baseInitialization())
            );
        } catch (IOException e) {
            // The implicit constructor declares no checked exception, so a failure to load the
            // config is rethrown unchecked and aborts the simulation.
            throw new RuntimeException(e);
        }
    }
}
