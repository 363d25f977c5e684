package com.eltatix.eltatix.requests.responses;

/**
 * The "data" object of a Picture; none of its values is read.
 */
public class Data {
}
