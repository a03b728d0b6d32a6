/*
 * Static helpers shared by the plugin: colour-code translation and stripping, prefixed messages to
 * players or the console, and event firing either now or from a scheduled task. They also cover
 * delayed sync tasks, plugin-owned metadata with optional expiry, number formatting and parsing,
 * and sorting a map's entries by their numeric values. Messages pass through formatMsg for the
 * prefix and colorCode for '&' codes. Scheduling and metadata use GarriMex_2.getInstance() as
 * owner, so the plugin must be loaded before these are called.
 */
package GarriMex.Handler;

import GarriMex.GarriMex_2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.Metadatable;

public class Util {
        /**
         * Orders entries by the value the base map holds for each key, largest first. An entry
         * whose key is missing from the base map compares equal to everything.
         */
        public static class ByValueComparator<K, V> implements Comparator<Map.Entry<K, Number>> {
            Map<K, Number> base_map;
     
            public ByValueComparator(Map<K, Number> base_map) {
                this.base_map = base_map;
            }
     
            @Override
			public int compare(Map.Entry<K, Number> entry1, Map.Entry<K, Number> entry2) {
                K o1 = entry1.getKey();
                K o2 = entry2.getKey();
     
                if (!base_map.containsKey(o1) || !base_map.containsKey(o2)) {
                    return 0;
                }
                // Equal values compare as 0, as the sort's contract asks.
                return Double.compare(base_map.get(o2).doubleValue(), base_map.get(o1).doubleValue());
            }
        }
        
        /**
         * 是不是玩家
         * @param target
         * @return
         */
        
        public static boolean isPlayer(CommandSender target) {
        	// A non-player gets a red prefixed notice and the method returns false.
        	if(target instanceof Player) {
        		return true;
        	}else {
        		info(target,"&c不是玩家");
        	}
        	return false;
        }
        
        /**
         * 替换代码
         * @param msg
         * @return
         */
        
        public static String colorCode(String msg) {
        	// Turns '&' codes into section-sign colour codes, e.g. '&aHi' into '§aHi'.
        	return ChatColor.translateAlternateColorCodes('&',msg);
        }
        
        /**
         * 隐藏颜色代码
         * @param msg
         * @return
         */
        
        public static String colorCut(String msg) {
        	return ChatColor.stripColor(msg);
        }

 /**
  * 事件
  * @param event
  * @return
  */
        
    public static <T extends Event> T callEvent(T event) {
    	// Fires on the calling thread and returns the same event, so its cancelled state and
    	// fields can be read after the listeners ran.
    	Bukkit.getServer().getPluginManager().callEvent(event);
    	return event;
    }
        
    public static List<Entity> getNearbyEntities(Entity entity,double range) {
    	// The box spans range blocks in each horizontal direction and 256 blocks up and down.
    	return entity.getNearbyEntities(range,256.0D,range);
    }
    
    public static int runSyncDelayTask(Runnable run) {
    	return runSyncDelayTask(run,0L);
    }
        
    public static List<Entity> getEntitysByType(List<Entity> list,EntityType type) {
    	List<Entity> re = new ArrayList<Entity>();
    	for(Entity en : list) {
    			if(en.getType() == type) {
    				re.add(en);
    			}
    	}
        return re;
    }
    
    public static int runSyncDelayTask(Runnable run,long time) {
    	// The delay is in ticks. Returns the scheduler's task id, or -1 when scheduling fails.
    	return  Bukkit.getScheduler().scheduleSyncDelayedTask(GarriMex_2.getInstance(), run, time);
    }
    
    public static boolean hasMetadata(Metadatable target,String key) {
    	return target.hasMetadata(key);
    }
    
    public static void setMetadata(Metadatable target,String key,Object obj) {
    	target.setMetadata(key, new FixedMetadataValue(GarriMex_2.getInstance(), obj));
    }
    
    /**
     * 设置临时meta
     * @param target 物体
     * @param key 键值
     * @param obj meta物体
     * @param life 持续时长 单位ticks
     */
    
    public static void setMetadataTemp(final Metadatable target,final String key,Object obj,long life) {
    	// Removal at expiry targets this plugin's value for the key, so a value set again before
    	// then is removed by the first timer.
    	target.setMetadata(key, new FixedMetadataValue(GarriMex_2.getInstance(), obj));
    	Bukkit.getScheduler().runTaskLater(GarriMex_2.getInstance(), new Runnable() {
			@Override
			public void run() {
				target.removeMetadata(key, GarriMex_2.getInstance());
			}
		}, life);
    }

    /**
     * 格式化输出
     * @param s
     * @return
     */
    
    public static String formatMsg(String s) {
        // The '§' codes are already in place, so the prefix is coloured even without colorCode.
        // The prefix text comes from the plugin description and prints as 'null' if none is set.
        return "§c[§6"+GarriMex_2.getInstance().getDescription().getPrefix()+"§c]§a "+s;
      }
    
    /**
     * 输出无科学计数法的数字
     * @param x
     * @return
     */
    
    public static String notUseScientificNotation(Number x) {
    	 // With grouping off, 1234567.5 prints as '1234567.5' without separators. The default
    	 // instance follows the locale and rounds to three fraction digits.
    	 NumberFormat nf = NumberFormat.getInstance();
	       nf.setGroupingUsed(false);
	       return nf.format(x);	
    }
    
    /**
     * 获取字符串(String)Double值
     * @param s
     * @return
     */
    
    public static double getDouble(String s) {
    	// A failed parse, including null input, returns the fixed value below instead of throwing,
    	// so callers must compare against it.
    	try {
    	return Double.valueOf(s);
    	}catch (Exception e) {
		}
    	return -2046593876;
    }
    
    /**
     * 排序Map
     * @param map
     * @return
     */
    
    @SuppressWarnings({"hiding", "unchecked", "rawtypes"})
	public static <K, V> ArrayList<Map.Entry<K, V>> sortMap(Map<K, ? extends Number> map) {
        // Sorts largest value first, then reverses, so the result runs from smallest to largest;
        // {a=3, b=1} gives b, a.
        ArrayList<Map.Entry<K, V>> list = new ArrayList<Map.Entry<K, V>>(((Map<K, V>) map).entrySet());
        ByValueComparator bvc = new ByValueComparator<K, V>((Map<K, Number>) map);
        Collections.sort(list, bvc);
        Collections.reverse(list);
        return list;
    }
    
    @SuppressWarnings({"hiding", "unchecked", "rawtypes"})
	public static <K, V> ArrayList<Map.Entry<K, V>> sortMapReverse(Map<K, ? extends Number> map) {
        // The same sort without the reverse, so the largest value comes first; {a=3, b=1} gives a,
        // b.
        ArrayList<Map.Entry<K, V>> list = new ArrayList<Map.Entry<K, V>>(((Map<K, V>) map).entrySet());
        ByValueComparator bvc = new ByValueComparator<K, V>((Map<K, Number>) map);
        Collections.sort(list, bvc);
        return list;
    }
    
    /**
     * 同步调用事件
     * @param e
     */
    
    public static void callEventSyncThread(final Event e) {
    	// Uses a sync task with zero delay, so listeners run on the main thread after the caller
    	// returns and their outcome is not seen here.
    	runSyncDelayTask(new Runnable() {
			@Override
			public void run() {
				Bukkit.getPluginManager().callEvent(e);
			}
		});
    }
    
    public static void info(String s) {
    	// Console output gets the same prefix and colour handling.
    	info(Bukkit.getConsoleSender(),s);
    }
    
    /**
     * 发送有前缀的消息
     * @param sender
     * @param s
     */
    
   public static void info(CommandSender sender,String s) {
	   // A null sender is ignored. colorCode runs after formatMsg, so '&' codes in both the prefix
	   // and the text are translated.
	   if(sender != null) {
	   sender.sendMessage(colorCode(formatMsg(s)));
       }
   }
    
}
