/*
 * A checked exception that carries the type and name of a resource whose id lookup returned 0.
 */
package com.melrerel;

public class ResourceNotFoundException extends Exception {

	public String resourceName;
	public String resourceType;

	public ResourceNotFoundException(String message, String resourceType, String resourceName) {
		super(message);
		this.resourceName = resourceName;
		this.resourceType = resourceType;
	}

}
