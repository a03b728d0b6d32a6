/*
 * Parses the guild plugin's subcommands and sends each one to a private handler. onCommand
 * requires at least one argument and the GarriMex.use permission. It then switches on the
 * lower-cased first argument. Most handlers look up the sender's Member through UGAPI and check
 * preconditions such as being a player, belonging to a guild or owning it. They then call into
 * Guild, Member or Team and report the boolean or numeric outcome to the sender through Util.info.
 * The team handler runs a second switch on the second argument. The only state kept here is
 * topQueue, which allows each sender one pending ranking task at a time.
 */
package GarriMex.Listeners;

import GarriMex.Handler.Conf;
import GarriMex.Handler.Guild;
import GarriMex.Handler.Member;
import GarriMex.Handler.MemberAttribute;
import GarriMex.Handler.Team;
import GarriMex.Handler.UGAPI;
import GarriMex.Handler.Util;
import GarriMex.GarriMex_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdExecutor implements CommandExecutor {

	/**
	 * Lower-cased names of senders whose ranking task is scheduled but has not finished. Set.add
	 * returning false for a name already present is what top uses to refuse a second request. The
	 * task removes the name when it completes.
	 */
	private Set<String> topQueue = new HashSet<String>();

	@Override
	public boolean onCommand(final CommandSender sender, Command command, String label, String[] args) {
		if (args.length > 0) {
			if (sender.hasPermission("GarriMex.use")) {
				// Only args[0] is lower-cased, so "VIEW" and "view" both match. Every later
				// argument (guild, player, skill and title names) is passed on exactly as typed.
				switch (args[0].toLowerCase()) {
				case "view":
					return view(sender, args);
				case "info":
					return info(sender, args);
				case "list":
					return list(sender, args);
				case "top":
					return top(sender, args);
				case "join":
					return join(sender, args);
				case "listmembers":
					return listmembers(sender, args);
				case "leave":
					return leave(sender, args);
				case "team":
					return team(sender, args);
				case "spawn":
					return spawn(sender, args);
				case "togglechat":
					return togglechat(sender, args);
				case "togglefire":
					return togglefire(sender, args);
				case "donate":
					return donate(sender, args);
				case "learn":
					return learn(sender, args);
				case "create":
					return create(sender, args);
				case "withdraw":
					return withdraw(sender, args);
				case "disband":
					return disband(sender, args);
				case "kick":
					return kick(sender, args);
				case "deliver":
					return deliver(sender, args);
				case "accept":
					return accept(sender, args);
				case "reject":
					return reject(sender, args);
				case "title":
					return title(sender, args);
				case "setbase":
					return setbase(sender, args);
				case "upgrade":
					return upgrade(sender, args);
				case "reload":
					return reload(sender, args);
				case "version":
					return version(sender, args);

				}
				return false;
			} else {
				// Lacking the permission returns true, so no usage text is shown and this class
				// sends the sender no message at all.
				return true;
			}
		}
		return false;
	}

	private boolean view(CommandSender sender, String[] args) {
		// Without a second argument the lookup uses the sender's own name, so a console sender
		// looks itself up under its console name.
		String name = sender.getName();
		if (args.length > 1) {
			name = args[1];
		}
		Member member = UGAPI.getMember(name);
		if (member != null) {
			UGAPI.displayPlayerInfo(sender, member);
		} else {
			Util.info(sender, "玩家 " + name + " 未加入任何公会");
		}
		return true;
	}

	private boolean info(CommandSender sender, String[] args) {
		Guild guild;
		// With a guild name given this works for any sender. Without one, the guild is found
		// through the sender's name, which only makes sense for a player.
		if (args.length > 1) {
			guild = UGAPI.getGuild(args[1]);
		} else {
			if (!Util.isPlayer(sender)) {
				Util.info(sender, "非玩家必须输入公会名称");
				return true;
			}
			guild = UGAPI.getGuildByMember(sender.getName());
		}
		if (guild != null) {
			UGAPI.displayGuildInfo(sender, guild);
		} else {
			Util.info(sender, "未找到公会");
		}
		return true;
	}

	private boolean list(CommandSender sender, String[] args) {
		// The guild-name collection is shown with its own toString form, after the "&3" colour
		// code.
		Util.info(sender, "公会列表: &3" + UGAPI.getAllGuildName().toString());
		return true;
	}

	private boolean top(final CommandSender sender, String[] args) {
		// Lower-casing makes requests from the same name in different case share a single slot in
		// topQueue.
		final String senderName = sender.getName().toLowerCase();
		if (topQueue.add(senderName)) {
			Util.runSyncDelayTask(new Runnable() {
				@Override
				public void run() {

					// A TreeMap orders its keys by Guild's natural ordering. Util.sortMap then
					// builds the list whose order becomes the printed rank.
					TreeMap<Guild, Integer> map = new TreeMap<Guild, Integer>();
					for (Guild guild : UGAPI.getAllGuild()) {
						map.put(guild, guild.getLevel());
					}

					ArrayList<Map.Entry<Guild, Integer>> list = Util.sortMap(map);
					Util.info(sender, "&3<      &b公会等级排行      &3>");
					// Prints at most ten ranks, starting from 1, and stops early on short lists.
					// With 3 guilds it prints ranks 1, 2 and 3 from list indices 0, 1 and 2.
					for (int i = 1; i < 11 && i <= list.size(); i++) {
						Map.Entry<Guild, Integer> entry = list.get(i - 1);
						Util.info(sender, i + "&f. &6" + entry.getKey().getGuildName() + " &d- &c"
								+ entry.getValue());
					}
					// Removing the name only after printing keeps later requests from this sender
					// on the wait message until the whole ranking has been sent.
					topQueue.remove(senderName);
				}
			});
		} else {
			Util.info(sender, "&c正在排序, 请稍候");
		}
		return true;
	}

	private boolean join(CommandSender sender, String[] args) {
		// A non-player sender gets no message here and still returns true. Most player-only
		// handlers below follow the same pattern.
		if (Util.isPlayer(sender)) {
			if (args.length > 1) {
				Guild guild = UGAPI.getGuild(args[1]);
				if (guild != null) {
					// receiveReq returning false covers both an existing request and a sender who
					// already has a guild, as the failure message says.
					if (guild.receiveReq(sender.getName())) {
						Util.info(sender, "入会申请发送成功");
					} else {
						Util.info(sender, "&c已经发送申请或已有公会");
					}
				} else {
					Util.info(sender, "&c未找到此公会");
				}
			} else {
				Util.info(sender, "&c必须输入公会名称");
			}
		}
		return true;
	}

	private boolean listmembers(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member member = UGAPI.getMember(sender.getName());
			if (member != null && member.getGuild() != null) {
				// Copying the members into an ArrayList gives the bracketed, comma-separated
				// toString form in the message.
				Util.info(sender, "公会成员: &3" + new ArrayList<>(member.getGuild().getMembers()).toString());
			} else {
				Util.info(sender, "&c你没有加入任何公会");
			}
		}
		return true;
	}

	private boolean leave(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member member = UGAPI.getMember(sender.getName());
			if (member != null) {
				Guild guild = member.getGuild();
				if (guild != null) {
					// Per the failure message, removeMembers refuses the owner and non-members.
					// Both cases show the same text.
					if (guild.removeMembers(sender.getName())) {
						Util.info(sender, "成功退出公会");
					} else {
						Util.info(sender, "必须是本公会成员且非会长才可离开公会");
					}
				}
			} else {
				Util.info(sender, "&c你没有加入任何公会");
			}
		}
		return true;
	}

	private boolean team(CommandSender sender, String[] args) {
		// Unlike the top-level switch, args[1] is lower-cased here. Names in args[2] stay as
		// typed.
		if (args.length > 1) {
			switch (args[1].toLowerCase()) {
			case "create":
				// A team can only be created by someone already in a guild. createTeam returning
				// false is reported as already being in a team.
				if (Util.isPlayer(sender)) {
					Member member = UGAPI.getMember(sender.getName());
					if (member != null) {
						if (UGAPI.createTeam(member)) {
							Util.info(sender, "队伍创建成功");
						} else {
							Util.info(sender, "&c你已经加入了队伍");
						}
					} else {
						Util.info(sender, "&c你没有加入任何公会");
					}
				}
				break;
			// The braces scope the local name to this case. A console sender without a player name
			// exits the switch silently, and the method still returns true.
			case "view": {
				String name = sender.getName();
				if (args.length > 2) {
					name = args[2];
				} else if (!Util.isPlayer(sender)) {
					break;
				}

				// getTeam is looked up by a player's name, both here and in the join case.
				Team team = UGAPI.getTeam(name);
				if (team != null) {
					team.displayInfo(sender);
				} else {
					Util.info(sender, "玩家 " + name + " 未加入队伍");
				}
				break;
			}
			case "join":
				if (Util.isPlayer(sender)) {
					if (args.length > 2) {
						// The sender must belong to some guild before asking to join a team.
						// args[2] names a player whose team is looked up.
						Member member = UGAPI.getMember(sender.getName());
						if (member != null) {
							Team team = UGAPI.getTeam(args[2]);
							if (team != null) {
								if (team.receiveReq(sender.getName())) {
									Util.info(sender, "入队申请发送成功");
								} else {
									Util.info(sender, "你已经提交过申请、或已加入团队");
								}
							} else {
								Util.info(sender, "&c未找到此团队");
							}
						} else {
							Util.info(sender, "&c你没有加入任何公会");
						}
					} else {
						Util.info(sender, "&c必须输入玩家名称");
					}
				}
				break;
			case "kick":
				if (Util.isPlayer(sender)) {
					Member member = UGAPI.getMember(sender.getName());
					if (member != null) {
						Team team = member.getTeam();
						if (team != null) {
							// Leadership is checked by comparing names case-insensitively, not by
							// comparing Member objects. The accept, reject and disband cases use
							// the same test.
							if (team.getLeaderName().equalsIgnoreCase(sender.getName())) {
								if (args.length > 2) {
									if (team.removeTeamMembers(args[2])) {
										Util.info(sender, "你将&3" + args[2] + "&a踢出了团队");
									} else {
										Util.info(sender, "&c" + args[2] + "不在团队中");
									}
								} else {
									Util.info(sender, "&c必须输入玩家名称");
								}
							} else {
								Util.info(sender, "&c你不是队长");
							}
						} else {
							Util.info(sender, "&c你没有加入队伍");
						}
					} else {
						Util.info(sender, "&c你没有加入任何公会");
					}
				}
				break;
			case "leave":
				if (Util.isPlayer(sender)) {
					Member member = UGAPI.getMember(sender.getName());
					if (member != null) {
						Team team = member.getTeam();
						if (team != null) {
							// Per the failure message, removeTeamMembers refuses the leader, so a
							// leader has to disband the team rather than leave it.
							if (team.removeTeamMembers(sender.getName())) {
								Util.info(sender, "你将离开了团队");
							} else {
								Util.info(sender, "&c你不在团队中或是队长");
							}
						} else {
							Util.info(sender, "&c你没有加入队伍");
						}
					} else {
						Util.info(sender, "&c你没有加入任何公会");
					}
				}
				break;
			case "disband":
				if (Util.isPlayer(sender)) {
					Member member = UGAPI.getMember(sender.getName());
					if (member != null) {
						Team team = member.getTeam();
						if (team != null) {
							if (team.getLeaderName().equalsIgnoreCase(sender.getName())) {
								if (team.disband()) {
									Util.info(sender, "&c你解散了团队");
								} else {
									Util.info(sender, "&c解散失败");
								}
							} else {
								Util.info(sender, "&c你不是队长");
							}
						} else {
							Util.info(sender, "&c你没有加入队伍");
						}
					} else {
						Util.info(sender, "&c你没有加入任何公会");
					}
				}

				break;
			case "list":
				if (Util.isPlayer(sender)) {
					Member member = UGAPI.getMember(sender.getName());
					if (member != null) {
						// The team names are concatenated straight into the message, using
						// whatever string form getAllTeamsNameByGuild returns.
						Util.info(sender, "本公会团队: &3" + UGAPI.getAllTeamsNameByGuild(member.getGuild()));
					} else {
						Util.info(sender, "&c你没有加入任何公会");
					}
				}
				break;
			case "accept": {
				if (Util.isPlayer(sender)) {
					Member member = UGAPI.getMember(sender.getName());
					if (member != null) {
						Team team = member.getTeam();
						if (team != null) {
							if (team.getLeaderName().equalsIgnoreCase(sender.getName())) {
								// Given a name, the leader accepts that player's request. Without
								// one, the leader sees the pending request list instead.
								if (args.length > 2) {
									if (team.accept(args[2])) {
										Util.info(sender, "你同意了&3" + args[2] + "&a的入队请求");
									} else {
										Util.info(sender, "&c" + args[2] + "已有队伍或不在申请队列中");
									}
								} else {
									Util.info(sender, "申请入队: " + new ArrayList<>(team.getReqPlayers()).toString());
								}
							} else {
								Util.info(sender, "&c你不是队长");
							}
						} else {
							Util.info(sender, "&c你没有加入队伍");
						}
					} else {
						Util.info(sender, "&c你没有加入任何公会");
					}
				}
				break;
			}
			case "reject": {
				if (Util.isPlayer(sender)) {
					Member member = UGAPI.getMember(sender.getName());
					if (member != null) {
						Team team = member.getTeam();
						if (team != null) {
							if (team.getLeaderName().equalsIgnoreCase(sender.getName())) {
								if (args.length > 2) {
									// The reject case mirrors accept: it rejects a named player,
									// or lists the pending requests when no name is given.
									if (team.reject(args[2])) {
										Util.info(sender, "你拒绝了&3" + args[2] + "&a的入队请求");
									} else {
										Util.info(sender, "&c" + args[2] + "已有队伍或不在申请队列中");
									}
								} else {
									Util.info(sender, "申请入队: " + new ArrayList<>(team.getReqPlayers()).toString());
								}
							} else {
								Util.info(sender, "&c你不是队长");
							}
						} else {
							Util.info(sender, "&c你没有加入队伍");
						}
					} else {
						Util.info(sender, "&c你没有加入任何公会");
					}
				}
				break;
			}
			default:
				return false;
			}
			return true;
		}
		return false;
	}

	private boolean spawn(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member member = UGAPI.getMember(sender.getName());
			if (member != null) {
				// spawnToBase reports a single success flag, so every kind of teleport failure
				// shows the same message.
				if (member.spawnToBase()) {
					Util.info(sender, "你成功传送到了公会基地");
				} else {
					Util.info(sender, "&c传送失败");
				}
			} else {
				Util.info(sender, "&c你没有加入任何公会");
			}
		}
		return true;
	}

	private boolean togglechat(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member member = UGAPI.getMember(sender.getName());
			if (member != null) {
				// toggleChatMode returns the state after toggling, which is shown as on or off.
				boolean on = member.toggleChatMode();
				Util.info(sender, "公会聊天模式: &c" + (on ? "开" : "关"));
			} else {
				Util.info(sender, "&c你没有加入任何公会");
			}
		}
		return true;
	}

	private boolean togglefire(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member member = UGAPI.getMember(sender.getName());
			// The null check and the owner check are combined, so a sender with no guild also gets
			// the "not owner" message.
			if (member != null && member.isOwner()) {
				boolean on = member.getGuild().toggleFireMode();
				Util.info(sender, "公会队伤: &c" + (on ? "开" : "关"));
			} else {
				Util.info(sender, "&c你不是会长");
			}
		}
		return true;
	}

	private boolean donate(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			if (args.length > 1) {
				Member member = UGAPI.getMember(sender.getName());
				if (member != null) {
					// Util.getDouble turns the typed amount into money. donate returns the
					// contribution points gained, and zero or less is reported as a failure.
					double money = Util.getDouble(args[1]);
					long result = member.donate(money);
					if (result > 0) {
						Util.info(sender, "捐赠获得 &6" + result + " &a点贡献度");
					} else {
						Util.info(sender, "&c金钱不足或不足以获得贡献度");
					}
				} else {
					Util.info(sender, "&c你没有加入任何公会");
				}
			} else {
				Util.info(sender, "&c必须输入捐赠金额");
			}
		}
		return true;
	}

	private boolean learn(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			if (args.length > 1) {
				Member member = UGAPI.getMember(sender.getName());
				if (member != null) {
					Conf.技能 ability = UGAPI.getAbilityByName(args[1]);
					if (ability != null) {
						// learn returns the skill's new level. Zero or less means too little
						// contribution or the skill is already at its maximum level.
						int level = member.learn(ability);
						if (level > 0) {
							Util.info(sender, "成功将技能&6" + args[1] + "&a修炼到&c" + level + "&a级");
						} else {
							Util.info(sender, "&c贡献度不足或技能已修习到最高等级");
						}
					} else {
						Util.info(sender, "&c未找到技能: &e" + args[1]);
					}
				} else {
					Util.info(sender, "&c你没有加入任何公会");
				}
			} else {
				Util.info(sender, "&c必须输入技能名称");
			}
		}
		return true;
	}

	private boolean create(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			if (args.length > 1) {
				if (UGAPI.createGuild(sender.getName(), args[1])) {
					// The broadcast uses the section-sign colour codes directly, while other
					// messages pass &-style codes to Util.info.
					UGAPI.broadcast("\u00a73" + sender.getName() + "\u00a76创立公会 ---- " + "\u00a7c【" + args[1] + "】");
				} else {
					Util.info(sender, "&c你已加入公会、公会名已存在或所需物品/金钱不足");
				}
			} else {
				Util.info(sender, "&c必须输入公会名称");
			}
		}
		return true;
	}

	private boolean withdraw(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			if (args.length > 1) {
				Member member = UGAPI.getMember(sender.getName());
				if (member != null) {
					if (member.isOwner()) {
						double money = Util.getDouble(args[1]);
						// Zero or negative amounts are rejected before the guild's withdraw is
						// ever called.
						if (money > 0) {
							if (member.getGuild().withdraw(money)) {
								Util.info(sender, "公会资金提取成功");
							} else {
								Util.info(sender, "&c金钱不足或不足以获得贡献度");
							}
						} else {
							Util.info(sender, "&c公会资金不足");
						}
					} else {
						Util.info(sender, "&c你不是会长");
					}
				} else {
					Util.info(sender, "&c你没有加入任何公会");
				}
			} else {
				Util.info(sender, "&c必须输入捐赠金额");
			}
		}
		return true;
	}

	private boolean disband(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member owner = UGAPI.getMember(sender.getName());
			if (owner != null && owner.isOwner()) {
				// A successful disband sends nothing from this method, and only the failure is
				// reported.
				if (!owner.getGuild().disband()) {
					Util.info(sender, "&c公会解散失败");
				}
			} else {
				Util.info(sender, "&c你不是会长");
			}
		}
		return true;
	}

	private boolean deliver(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			if (args.length > 1) {
				Member owner = UGAPI.getMember(sender.getName());
				if (owner != null && owner.isOwner()) {
					// setOwnerName returning false is reported as the new owner not being a member
					// of this guild. Success prints nothing here.
					if (!owner.getGuild().setOwnerName(args[1])) {
						Util.info(sender, "&c新会长必须是本公会成员");
					}
				} else {
					Util.info(sender, "&c你不是会长");
				}
			} else {
				Util.info(sender, "&c请输入玩家名称");
			}
		}
		return true;
	}

	private boolean kick(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			if (args.length > 1) {
				Member owner = UGAPI.getMember(sender.getName());
				if (owner != null && owner.isOwner()) {
					// The owner can kick any member by name. The kicked player is notified through
					// an exact-name online lookup.
					if (owner.getGuild().removeMembers(args[1])) {
						Util.info(Bukkit.getPlayerExact(args[1]), "&c你被踢出公会");
						Util.info(sender, "成功踢出玩家 &6" + args[1]);
					} else {
						Util.info(sender, "&c对方不在本公会当中");
					}
				} else {
					Util.info(sender, "&c你不是会长");
				}
			} else {
				Util.info(sender, "&c请输入玩家名称");
			}
		}
		return true;
	}

	private boolean accept(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member owner = UGAPI.getMember(sender.getName());
			if (owner != null && owner.isOwner()) {
				if (args.length > 1) {
					if (owner.getGuild().accept(args[1])) {
						Util.info(sender, "已同意 &3" + args[1] + " &a的入会申请");
					} else {
						Util.info(sender, "&c该玩家未发送申请或已有公会");
					}
				} else {
					// With no player name, the owner is shown the pending join requests instead of
					// accepting anyone.
					owner.getGuild().displayReqPlayers(sender);
				}
			} else {
				Util.info(sender, "&c你不是会长");
			}
		}
		return true;
	}

	private boolean version(CommandSender sender, String[] args) {
		// Reports the version string from the plugin's description metadata.
		Util.info(sender, GarriMex_2.getInstance().getDescription().getVersion());
		return true;
	}

	private boolean reject(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member owner = UGAPI.getMember(sender.getName());
			if (owner != null && owner.isOwner()) {
				if (args.length > 1) {
					if (owner.getGuild().reject(args[1])) {
						Util.info(sender, "已拒绝 &3" + args[1] + " &a的入会申请");
					} else {
						Util.info(sender, "&c该玩家未发送申请");
					}
				} else {
					// Like accept, this lists the pending requests when no player name is given.
					owner.getGuild().displayReqPlayers(sender);
				}
			} else {
				Util.info(sender, "&c你不是会长");
			}
		}
		return true;
	}

	private boolean title(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			// args[1] is the target player and args[2] is the title. The title's length is checked
			// before ownership or membership.
			if (args.length > 2) {
				// 0 表示称号可用, 否则为称号允许的最大字数
				int maxLength = UGAPI.canUseInTitle(args[2]);
				if (maxLength == 0) {
					Member owner = UGAPI.getMember(sender.getName());
					if (owner != null && owner.isOwner()) {
						Member target = UGAPI.getMember(args[1]);
						// inSameGuild confines granting titles to members of the owner's own
						// guild. The title is stored as the target's 称号 attribute.
						if (target != null && owner.inSameGuild(args[1])) {
							target.setValue(MemberAttribute.称号, args[2]);
							Util.info(Bukkit.getPlayerExact(args[1]), "你被授予称号 " + args[2]);
							Util.info(sender, "成功授予称号 " + args[2]);
						} else {
							Util.info(sender, "&c对方不在本公会当中");
						}
					} else {
						Util.info(sender, "&c你不是会长");
					}
				} else {
					Util.info(sender, "称号最多 " + maxLength + " 个字");
				}
			} else {
				Util.info(sender, "&c请输入玩家名称及称号");
			}
		}
		return true;
	}

	private boolean setbase(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member owner = UGAPI.getMember(sender.getName());
			if (owner != null && owner.isOwner()) {
				// The cast to Player depends on the isPlayer check at the top of the method. The
				// base is set to the owner's current location.
				if (owner.getGuild().setBase(((Player) sender).getLocation())) {
					Util.info(sender, "设置基地成功");
				} else {
					Util.info(sender, "设置基地失败");
				}
			} else {
				Util.info(sender, "&c你不是会长");
			}
		}
		return true;
	}

	private boolean upgrade(CommandSender sender, String[] args) {
		if (Util.isPlayer(sender)) {
			Member owner = UGAPI.getMember(sender.getName());
			if (owner != null && owner.isOwner()) {
				// A successful upgrade is announced to the whole guild through Guild.broadcast
				// rather than only to the sender.
				if (owner.getGuild().upgrade()) {
					owner.getGuild().broadcast("&6===公会升级成功===");
				} else {
					Util.info(sender, "&c公会等级已达上限或公会资金不足");
				}
			} else {
				Util.info(sender, "&c你不是会长");
			}
		}
		return true;
	}

	private boolean reload(CommandSender sender, String[] args) {
		// Apart from the GarriMex.use permission checked in onCommand, no check stands before this
		// reload, so any sender holding that permission can run it.
		UGAPI.loadFiles();
		Util.info(sender, "配置加载完毕");
		return true;
	}
}
