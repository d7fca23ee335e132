package com.zenbevio.launchers7;

/**
 * What an OwnerHolder holds.
 */
interface Owner {
}
