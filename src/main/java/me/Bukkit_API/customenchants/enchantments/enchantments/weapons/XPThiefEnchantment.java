/*
 * On a player-versus-player hit with a sword carrying this enchantment, a level-based roll decides
 * whether the attacker takes one hundredth of the victim's total experience. The amount is worked
 * out once from the victim's total before any change. It is then taken from the victim through
 * ExperienceManager and the player's own total, and given to the attacker with giveExp. Both
 * players get a chat message naming the amount.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;
import me.Bukkit_API.customenchants.managers.ExperienceManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class XPThiefEnchantment extends ProbabilisticEnchantment implements Listener {
	
	public XPThiefEnchantment() {
		super(EnchantmentTier.LEGENDARY, 0.015F);
	}
	
	// MONITOR priority runs after the other listeners, and a cancelled hit is skipped, so nothing
	// is stolen by a hit that another listener cancels.
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player player = (Player) event.getDamager();
            ItemStack item = player.getItemInHand();
            if (item == null || !canEnchant(item))
                return;
            int level = EnchantmentAPI.getInstance().getLevel(this, item);
            if (level <= 0 || !roll(level))
                return;
            // The amount is read before the victim's experience is lowered, so each update below
            // and the reward all use the same figure.
            int amount = getAmount((Player) event.getEntity());
            ExperienceManager manager = new ExperienceManager((Player) event.getEntity()); 
            // The victim's level and bar are rewritten from the reduced value, and the total
            // goes down by the same amount.
            manager.setTotalExperience(manager.getTotalExperience() - amount);
            ((Player) event.getEntity()).setTotalExperience(((Player) event.getEntity()).getTotalExperience() - amount);
            ((Player) event.getEntity()).sendMessage("§8(§a§l*§8) §a" + player.getName() + "'s enchant §7Thief §ahas been activated, and they stole §7" + amount + "§a!");
            // giveExp adds to the attacker's bar and levels rather than replacing them.
            player.giveExp(amount);
            player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Thief §ahas been activated, and you recieved §7" + amount + "§a!");
        }
    }
	
	/**
	 * Integer division gives one percent rounded down: a total of 1,250 yields 12, and any total
	 * below 100 yields 0, so that hit moves no experience. The enchantment level does not change
	 * the amount.
	 */
	private int getAmount(Player loser) {
		int exp = loser.getTotalExperience();
		return exp / 100;
		
	}

	@Override
	public String getName() {
		return "XPThief";
	}

	@Override
	public int getMaximumLevel() {
		return 4;
	}

	@Override
	public int getMinimumLevel() {
	return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item) {
		return item.getType().name().contains("_SWORD");
	}

	@Override
	public String getDescription() {
		return "Chance to steal opponents xp.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Sword";
	}


}
