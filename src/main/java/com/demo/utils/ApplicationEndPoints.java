/*
 * Request paths that the simulations append to the configured base URL.
 */
package com.demo.utils;

public class ApplicationEndPoints {
    public static final String  PRODUCTS_END_POINT = "/products";
    public static final String  CART_END_POINT = "/cart";
}
