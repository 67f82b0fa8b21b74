/*
 * Six named outcome constants with no fields or behaviour of their own.
 */
package me.Bukkit_API.customenchants.enchantments;

public enum EnchantmentResult {
	SUCCESS,
	DESTROY,
	FAILURE,
	INVALID_COUNT, 
	INVALID_ITEM, 
	CONTAINS;
}
