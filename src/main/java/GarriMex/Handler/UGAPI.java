/*
 * Keeps the in-memory registry of guilds, members and teams as static maps and offers static
 * helpers over them. loadFiles must run before any lookup, because it loads the config and builds
 * the maps from the .dat files in the players, guilds and teams data folders. A member is
 * registered only when its data names a guild, a guild only when an owner is read, and a team only
 * when a member is found. createGuild cleans the names, rejects an existing owner or name, charges
 * the fee after a cancellable pre-create event, and announces the new guild from a later scheduled
 * task. The metadata helpers tag entities with values owned by this plugin, optionally expiring
 * after a delay in ticks.
 */
package GarriMex.Handler;

import GarriMex.Events.Guild.UGGuildCreatedEvent;
import GarriMex.Events.Guild.UGGuildPreCreateEvent;
import GarriMex.GarriMex_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

public class UGAPI {
	/**
	 * Built by loadFiles; guilds and members are keyed by lower-cased names, teams by the leader's
	 * player name.
	 */
	protected static HashMap<String, Guild> guilds;
	protected static HashMap<String, Member> members;
	protected static HashMap<String, Team> teams;
	protected static FileLoader conf;

	/**
	 * Returns true only when the guild was made and paid for. Null or empty names, an owner
	 * already in a guild, a taken name, too little money, a cancelled pre-create event or a failed
	 * payment all give false. synchronized stops two concurrent calls from both passing the
	 * existence check for one name.
	 */
	public static synchronized boolean createGuild(String ownerName,String name) {
		if(ownerName == null || ownerName.length() < 1 || name == null || name.length() < 1) {
			return false;
		}
		//隐藏颜色代码
		name = Util.colorCut(Util.colorCode(name)).toLowerCase();
		ownerName = Util.colorCut(Util.colorCode(ownerName)).toLowerCase();
				  
		// Longer names are cut rather than refused, and a limit of 0 or less turns the cut off.
		// With the default 6, 'dragonsclan' becomes 'dragon', so it fails if 'dragon' already
		// exists.
		int length = (int) Conf.公会名称长度.getValue(6);
		if(length > 0 && name.length() > length) {
			name = name.substring(0, length);
		}
		if(getMember(ownerName) == null && getGuild(name) == null) {
			//判断金钱
			double needMoney = ((Number)Conf.公会建立费用.getValue(0.0)).doubleValue();
			if(EcoUtil.hasMoney(ownerName, needMoney)) {
			  //创建工会事件总线
			  UGGuildPreCreateEvent event = new UGGuildPreCreateEvent(ownerName, name, needMoney);
			  Util.callEvent(event);
			  if(event.isCancelled() == false) {
				  if(EcoUtil.payMoney(ownerName, event.getPrice())) {
				      Guild  guild = new Guild(name,ownerName);
					  guilds.put(name, guild);
				      guild.addMembers(ownerName);
				      // Fired from a scheduled sync task, so listeners run after this method has
				      // returned.
				      Util.callEventSyncThread(new UGGuildCreatedEvent(guild));//通知工会创建
				      return true;
				  }
			  }
			}
		}
		return false;
	}

	/**
	 * Needs a leader who belongs to a guild and has no team. The new team is stored under the
	 * leader's player name.
	 */
	public static boolean createTeam(Member lead) {
		if(lead != null && lead.getGuild() != null) {
			if(lead.getTeam() == null) {
				teams.put(lead.getPlayerName(), new Team(lead.getPlayerName()));
				return true;
			}
		}
		return false;
	}
	
	public static void displayGuildInfo(CommandSender sender,Guild guild) {
		if(guild != null) {
			guild.displayInfo(sender);
		}
	}
	
	public static void displayPlayerInfo(CommandSender sender,Member p) {
		if(p != null) {
			p.displayInfo(sender);
		}
	}

	/**
	 * Uses block coordinates, e.g. 'world: 10, 64, -3'; a null location gives null.
	 */
	public static String locToString(Location loc) {
		return loc == null ? null :(loc.getWorld().getName()+": "+loc.getBlockX()+ ", "+loc.getBlockY()+", "+loc.getBlockZ());
	}
	
    public static void broadcast(String msg) {
		Bukkit.broadcastMessage(Util.formatMsg(Util.colorCode(msg)));
	}
	
	/**
	 * Returns the configured limit when the colour-stripped title is longer than it, and 0 when it
	 * fits. With limit 6, 'abcdefg' gives 6 and 'abc' gives 0.
	 */
	public static int canUseInTitle(String title) {
		int length =  (int) Conf.公会名称长度.getValue(6);
		title = Util.colorCut(Util.colorCode(title));
		if(title.length() > length) {
		   return length;
		}
		return 0;
	}
	
	/**
	 * Case-insensitive because keys are stored lower-cased; a null name throws
	 * NullPointerException.
	 */
	public static Guild getGuild(String name) {
		return guilds.get(name.toLowerCase());
	}
	
	/**
	 * Goes through getMember, so a player whose guild is not loaded yields null.
	 */
	public static Guild getGuildByMember(String playerName) {
		Member member = getMember(playerName);
		if(member != null) {
			return getGuild(member.getGuildName());
		}
		return null;
	}
	
	public static List<String> getAllGuildName() {
		return new ArrayList<String>(guilds.keySet());
	}
	
	/**
	 * Returns the map's live values view, not a copy as getAllGuildName does, so later registry
	 * changes show through it.
	 */
	public static Collection<Guild> getAllGuild() {
		return guilds.values();
	}
	
	public static Member getMember(String playerName) {
	    playerName = playerName.toLowerCase();
	    // The member must also appear in its guild's member list, so an entry for a player who is
	    // no longer listed there reads as null.
	    Member member = members.get(playerName);		
		// An entry whose guild is not loaded, such as one whose guild file is gone, reads as null.
		if(member != null && member.getGuild() != null && member.getGuild().getMembers().contains(playerName)) {
			return member;
		}
		return null;
	}
	
	public static Team getTeam(String playerName) {
		playerName = playerName.toLowerCase();
		// Linear scan that returns the first team whose member list holds the lower-cased name, or
		// null.
		for(Team nowTeam : teams.values()) {
			if(nowTeam.getTeamMembers().contains(playerName)) {
				return nowTeam;
			}
		}
		return null;
	}
	
	public static List<Team> getAllTeamsByGuild(Guild guild) {
		List<Team> r = new ArrayList<Team>();
		// Collects teams whose member's guild equals the given one, in the map's iteration order.
		for(Team team : teams.values()) {
			if(team.getMember().getGuild().equals(guild)) {
				r.add(team);
			}
		}
		return r;
	}
	
	public static List<String> getAllTeamsNameByGuild(Guild guild) {
		List<String> r = new ArrayList<String>();
		// Leader names follow the order returned by getAllTeamsByGuild.
		for(Team team : getAllTeamsByGuild(guild)) {
		   r.add(team.getLeaderName());
		}
		return r;
	}
	
	public static double calculateAbilityValue(Conf.技能 ability,Member member) {
		int level = (int) member.getValue(ability, 0);
		double result = 0;
		// A level of 0 or below gives 0. Otherwise the result is 基础数值 plus 每级增加 times (level - 1),
		// so with 5 and 2 at level 3 it is 5 + 2*2 = 9.
		if(level > 0) {
		   result = ((Number)ability.getValue(Conf.技能.AbilityKey.基础数值,0.0)).doubleValue() + ((Number)ability.getValue(Conf.技能.AbilityKey.每级增加,0.0)).doubleValue() * (level-1);
		}
		return result;
	}
	
	public static Conf.技能 getAbilityByName(String name) {
		// Matches enum constant names ignoring case; null when none matches.
		for(Conf.技能 ability : Conf.技能.values()) {
			if(ability.name().equalsIgnoreCase(name)) {
			   return ability;	
			}
		}
		return null;
	}
	
    public static void setMetadata(Entity en,MetaKey key,Object obj) {
    	// The value is owned by this plugin, which is what checkMetadata filters on.
    	en.setMetadata(key.name(), new FixedMetadataValue(GarriMex_2.getInstance(), obj));
    }
    
    public static void setMetadata(Entity en,String key,Object obj) {
    	en.setMetadata(key, new FixedMetadataValue(GarriMex_2.getInstance(), obj));
    }
    
    public static void setTempMetadata(final Entity en,MetaKey key,Object obj,int time) {
       setTempMetadata(en, key.name(), obj, time);
    }
    
    public static void setTempMetadata(final Entity entity,final String key,Object obj,int time) {
    	// Sets the value now and removes this plugin's value for the key after time ticks on the
    	// main thread, even if it was set again in between.
    	setMetadata(entity, key, obj);
    	Bukkit.getScheduler().scheduleSyncDelayedTask(GarriMex_2.getInstance(), new Runnable() {
    		@Override
    		public void run() {
    			entity.removeMetadata(key, GarriMex_2.getInstance());
    		}
		},time);
    }
    	    
    public static MetadataValue checkMetadata(Entity en,MetaKey key) {
    	return checkMetadata(en, key.name());
    }
    
    public static MetadataValue checkMetadata(Entity en,String key) {
		// Other plugins may store values under the same key; only the one owned by this plugin is
		// returned, or null.
		if(en.hasMetadata(key)) {
		for(MetadataValue value : en.getMetadata(key)) {
			if(value.getOwningPlugin() == GarriMex_2.getInstance()) {
				return value;
		}}}
    	return null;
    }
    
    public static MetadataValue checkMetadataAndRemove(Entity en,MetaKey key) {
    	return checkMetadataAndRemove(en, key.name());
    }
    
    public static MetadataValue checkMetadataAndRemove(Entity en,String key) {
		if(en.hasMetadata(key)) {
		for(MetadataValue value : en.getMetadata(key)) {
			if(value.getOwningPlugin() == GarriMex_2.getInstance()) {
				// The value is removed before it is returned, so a second call gives null.
				en.removeMetadata(key, GarriMex_2.getInstance());
				return value;
		}}}
    	return null;
    }
 
	public static void loadFiles() {
		conf = new FileLoader(new File(GarriMex_2.getInstance().getDataFolder(), "conf.yml"));
		conf.setTemplateName("/conf.yml", GarriMex_2.class);
		conf.load();
		
      // New maps on every call, so a reload drops all earlier in-memory state.
      guilds = new HashMap<String, Guild>();
	  members = new HashMap<String, Member>();
	  teams = new HashMap<String, Team>();
      File file = new File(GarriMex_2.getInstance().getDataFolder(), "players");
	  if(file.exists() && file.isDirectory()) {
		  String nowFileName = null;
		  String fileName[] = file.list();
		  if(fileName.length > 0) {
	          for(String path : fileName) {
	        	 if(!path.endsWith(".dat")) {
	        		 continue;
	        	 }
	        	 // Drops the 4-character '.dat' suffix and lower-cases the rest, so 'Steve.dat'
	        	 // becomes the key 'steve'.
	        	 nowFileName = path.substring(0, path.length() - 4).toLowerCase();
	        	 Member member = new Member(nowFileName,null);
	        	 String guildName = member.getGuildNameFromData();
	        	 // Players whose data names no guild are not registered, so getMember returns null
	        	 // for them.
	        	 if(guildName != null) {
	        		 member.setGuildName(guildName);
	        		 members.put(nowFileName, member);
	        	 }
	           }
	          }
	        }else {
	    	// A missing folder is created and nothing is loaded from it.
	    	file.mkdir();
		  }
	      file = new File(GarriMex_2.getInstance().getDataFolder(), "guilds");
		  if(file.exists() && file.isDirectory()) {
			  String nowFileName = null;
			  String fileName[] = file.list();
			  if(fileName.length > 0) {
		          for(String path : fileName) {
		        	 if(!path.endsWith(".dat")) {
		        		 continue;
		        	 }
		        	 nowFileName = path.substring(0, path.length() - 4).toLowerCase();
		        	 Guild guild = new Guild(nowFileName);
		        	 // A guild is kept only when its data yields an owner name.
		        	 if(guild.getOwnerName() != null) {
		        	   guilds.put(nowFileName,guild);
		        	 }
		           }
		          }
		        }else {
		    	file.mkdir();
		  }
		  file = new File(GarriMex_2.getInstance().getDataFolder(), "teams");
		  if(file.exists() && file.isDirectory()) {
			  String nowFileName = null;
			  String fileName[] = file.list();
			  if(fileName.length > 0) {
	              for(String path : fileName) {
		        	 if(!path.endsWith(".dat")) {
		        		 continue;
		        	 }
		        	 nowFileName = path.substring(0, path.length() - 4).toLowerCase();
		        	 Team team = new Team(nowFileName);
		        	 // Team keys come from file names; a team is kept only when getMember returns
		        	 // a member.
		        	 if(team.getMember() != null) {
		        	   teams.put(nowFileName,team);
		        	 }
		           }
			  }
		  }else {
		     file.mkdir();
		  }
	}
}
