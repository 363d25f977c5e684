package com.eltatix.eltatix.requests.responses;

/**
 * Reply to renaming a story; its content is not read.
 */
public class UpdateStoryNameResponse {
}
