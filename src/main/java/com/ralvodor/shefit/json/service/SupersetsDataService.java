/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralvodor.shefit.json.service;

public class SupersetsDataService {
}
