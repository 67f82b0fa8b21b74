// Stand-in for Vault: the outcome of a payment.
package net.milkbowl.vault.economy;

public class EconomyResponse {
}
