/*
 * Holds one Owner reference, fixed when constructed.
 */
package com.zenbevio.launchers7;

final class OwnerHolder {

	final Owner owner;

	OwnerHolder(Owner owner1) {
		owner = owner1;
	}
}
