package com.valronor.cs.ck.data.personalization.responses;

/**
 * Answer to saving a content item; callers only look at whether the call succeeded.
 */
public class CreateSavedContentResponse {
}
