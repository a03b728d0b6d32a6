/*
 * Keeps one guild's state in its own data file under keys "data.base", "data.fund", "data.level",
 * "data.owner", "data.members", "data.reqs" and "data.friendlyFire". Each write is followed by
 * forceSave. The base, fund, level and owner setters first fire an event through Util.callEvent
 * and write the value taken from that event only if no listener cancelled it. Membership is also
 * mirrored in UGAPI.members as Member objects, and addMembers and removeMembers update both sides.
 * Joining runs receiveReq first, then accept or reject. disband removes members, the owner's
 * Member data, the file and the UGAPI.guilds entry in turn.
 */
package GarriMex.Handler;

import GarriMex.Events.Guild.UGGuildDeliverEvent;
import GarriMex.Events.Guild.UGGuildDisbandEvent;
import GarriMex.Events.Guild.UGGuildJoinEvent;
import GarriMex.Events.Guild.UGGuildSetbaseEvent;
import GarriMex.Events.Guild.UGGuildSetfundEvent;
import GarriMex.Events.Guild.UGGuildSetlevelEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Guild implements Comparable<Guild> {

    private final DataLoader data;
    private final String guildName;

    protected Guild(String guildName) {
        this(guildName, null);
    }

    /**
     * 公会的构造器 该方法会在需要时自动加载data, 作为公会的储存器 请不要经常使用该构造器构造一个公会来进行公会的操作
     * 
     * @param guildName  公会名称
     * @param ownerName  会长 (可为null)
     */
    public Guild(String guildName, String ownerName) {
        // The lowercased name is both the file name and the guild's identity in UGAPI.guilds, so
        // lookups must lowercase too.
        this.guildName = guildName.toLowerCase();
        data = new DataLoader("guilds", this.guildName);
        // Only a file with no stored owner, i.e. a new guild, uses ownerName. That name is then
        // lowercased, added as a member and made owner, and the default level 1 is written to the
        // file. Existing guilds load unchanged.
        if (getOwnerName() == null) {
            addMembers(ownerName);
            setOwnerName(ownerName);
            setLevel(getLevel());
        }
    }

    /**
     * 获取公会名字
     * 
     * @return 公会名字
     */
    public String getGuildName() {
        return guildName;
    }

    /**
     * 获取公会的基地坐标点
     * 
     * @return 公会的基地点坐标
     */
    public Location getBase() {
        try {
            // Any failure while reading the location, such as a missing key or an unloaded world,
            // yields null.
            return data.getLocation("data.base", Bukkit.getServer());
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * 设置公会的基地点坐标
     * 
     * @param loc 基地点的新坐标
     * 
     * @return 公会基地点坐标是否设置成功 但不要根据此值来获取最新的基地点坐标
     */
    public boolean setBase(Location loc) {
        UGGuildSetbaseEvent event = Util.callEvent(
                new UGGuildSetbaseEvent(this, loc));
        if (!event.isCancelled()) {
            // The stored base is the event's value, which a listener may have replaced, not
            // necessarily loc.
            data.setProperty("data.base", event.getNewBase());
            data.forceSave();
            return true;
        }
        return false;
    }

    /**
     * 升级公会, 升级的标准由最大等级和每级价格共同决定
     * 
     * @return 是否成功升级
     */
    public boolean upgrade() {
        // The level must be below Conf.公会等级上限. With no config entry the limit defaults to 1, and
        // since getLevel is at least 1, no upgrade is then possible.
        if (getLevel()
                < (int) Conf.公会等级上限.getValue(1)) {
            // With fund 500 and price 200 the new fund is 300; a negative result, or a fund change
            // that a listener cancels, refuses the upgrade without changing anything.
            double fund = getFund()
                    - ((double) Conf.每次升级公会价格.getValue(0.0));
            if (fund >= 0.0 && setFund(fund)) {
                setLevel(getLevel() + 1);
                broadcast("&6公会升级成功, 目前等级为 &c" + getLevel());
                return true;
            }
        }
        return false;
    }

    /**
     * 获取公会的资金
     * 
     * @return 即为公会的资金
     */
    public double getFund() {
        double fund = data.getDouble("data.fund");
        // A negative stored fund is reported as 0.
        if (fund < 0) {
            fund = 0;
        }
        return fund;
    }

    /**
     * 设置公会的资金
     * 
     * @param fund 新的资金值
     * 
     * @return 公会的资金是否等于修改之后的值为前提
     */
    public boolean setFund(double fund) {
        UGGuildSetfundEvent event = Util.callEvent(
                new UGGuildSetfundEvent(this, fund));
        if (!event.isCancelled()) {
            // Stores the event's fund, which a listener may have changed from the argument.
            data.set("data.fund", event.getNewFund());
            data.forceSave();
            return true;
        }
        return false;
    }

    /**
     * 获取公会的等级
     * 
     * @return 等级值将至少为1
     */
    public int getLevel() {
        // A missing level reads as 1, and any stored value below 1 is raised to 1.
        int level = data.getInt("data.level", 1);
        if (level < 1) {
            level = 1;
        }
        return level;
    }

    /**
     * 设置公会等级
     * 
     * @param level 新的等级值
     * 
     * @return 公会等级数值是否等于修改之后的值为前提
     */
    public boolean setLevel(int level) {
        UGGuildSetlevelEvent event = Util.callEvent(
                new UGGuildSetlevelEvent(this, level));
        if (!event.isCancelled()) {
            data.set("data.level", event.getNewLevel());
            data.forceSave();
            return true;
        }
        return false;
    }

    /**
     * 获取公会的当前会长
     * 
     * @return 当前会长
     */
    public String getOwnerName() {
        return data.getString("data.owner");
    }

    /**
     * 设置公会会长
     * 
     * @param ownerName 新的会长会长
     * 
     * @return 是否执行成功 意味着新的会长是否取代原会长为会长
     */
    public boolean setOwnerName(String ownerName) {
        String oldOwnerName = getOwnerName();
        // Owner names are stored lowercased to match the lowercased member list.
        ownerName = ownerName.toLowerCase();
        // Ownership can be assigned freely only while the guild has no owner. Otherwise the new
        // owner must already be a member.
        if (oldOwnerName == null
                || getMembers().contains(ownerName)) {
            UGGuildDeliverEvent event = Util
                    .callEvent(new UGGuildDeliverEvent(this, ownerName));
            if (!event.isCancelled()) {
                data.set("data.owner", event.getNewOwner());
                data.forceSave();
            }
            // Returns true even when a listener cancels the change, in which case the stored owner
            // stays as it was.
            return true;
        }
        return false;
    }

    /**
     * 提出资金到会长钱包
     * 
     * @param money 要提出的资金
     * 
     * @return 是否提出成功
     */
    public boolean withdraw(double money) {
        if (money > 0) {
            double fund = getFund() - money;
            // The owner is paid only when the fund change is not cancelled.
            if (fund >= 0 && setFund(fund)) {
                // The owner receives only a share of the withdrawn amount. Withdrawing 100 from a
                // fund of 500 leaves 400, and with the default ratio 0.3 the owner gets 30.
                EcoUtil.giveMoney(getOwnerName(),
                        money * ((Number) Conf.会长提取兑换比例.getValue(0.3D)).doubleValue());

                return true;
            }
        }

        return false;
    }

    /**
     * 通过名字来获取一个成员对象 <b>只有该玩家属于公会才会返回对象</b>
     * 
     * @param playerName 要获取的成员名
     * 
     * @return 可能是一个对象 但也可能是null
     */
    public Member getMember(String playerName) {
        // Stored names are lowercase and contains is case-sensitive, so a mixed-case name returns
        // null.
        return getMembers().contains(playerName) ? UGAPI.getMember(playerName) : null;
    }

    /**
     * 获取本公会的所有成员列表
     * 
     * @return 成员列表 会是一个新对象
     */
    public Set<String> getMembers() {
        // The copy can be changed freely. Changes are persisted only by passing it to setMembers.
        return new HashSet<>(data.getStringList("data.members"));
    }

    /**
     * 设置公会的成员列表
     * 
     * @param members 新的成员列表 (可为null)
     */
    public void setMembers(Set<String> members) {
        // Passing null clears the member key.
        data.set("data.members", members != null ? new ArrayList<>(members) : null);
        data.forceSave();
    }

    /**
     * 加入一个成员进公会, 但前提为该成员不存在于其它公会
     * 
     * @param playerName 需要加入的名字
     * 
     * @return 是否加入成功 意味着是否加入了公会成员
     */
    public boolean addMembers(String playerName) {
        playerName = playerName.toLowerCase();
        Member member = UGAPI.getMember(playerName);
        // A player who already has a Member record, i.e. belongs to some guild, cannot join. A
        // name already in the list also returns false.
        if (member == null) {
            Set<String> members = getMembers();
            if (members.add(playerName)) {
                setMembers(members);
                member = new Member(playerName, getGuildName());
                // The new Member is linked to this guild and registered in UGAPI.members, so later
                // getMember calls find it.
                member.setValue("guild", getGuildName());

                UGAPI.members.put(playerName, member);
                return true;
            }
        }
        return false;
    }

    /**
     * 从公会内踢走某个玩家, 使得该玩家不再是公会成员 但前提为不可以踢走会长
     * 
     * @param playerName 需要中断存在于公会内的成员
     * 
     * @return 返回公会内是否还存在该玩家的身影 这意味着已中断其它公会数据的联系
     */
    public boolean removeMembers(String playerName) {
        Member member = UGAPI.getMember(playerName);
        // A player with no record, or one recorded in another guild, is only dropped from this
        // guild's stored list, using the name as given. This path always returns false.
        if (member == null || member.getGuildName() == null
                || !member.getGuildName().equalsIgnoreCase(getGuildName())) {
            Set<String> members = getMembers();
            if(members.remove(playerName)) {
               setMembers(members);
            } 
         } else {
             // The owner can never be removed by this method.
             if (!member.isOwner()) {
                Set<String> members = getMembers();
                playerName = playerName.toLowerCase();

                // 中断组队数据的联系
                Team team = member.getTeam();
                if (team != null) {
                    // A team led by the removed member is disbanded entirely. Otherwise only this
                    // member leaves the team.
                    if (member.isTeamLeader()) {
                        team.disband();
                    }
                    else {
                        team.removeTeamMembers(playerName);
                    }
                }

                if (members.remove(playerName)) {
                    setMembers(members);
                    // The member's data is cleared, unregistered and its file deleted only after
                    // the list update, so getMember then returns null for this player.
                    member.setValue("data", null);

                    UGAPI.members.remove(playerName);
                    member.deleteFile();
                    return true;
                }
             }
        }
        return false;
    }

    /**
     * 获取公会内目前在线的成员
     * 未在线的成员自然是不在列表内, 即使他们是公会的一员
     * 
     * 
     * @return 一个新的Set
     */
    public Set<Player> getOnlineMembers() {
        Set<Player> onlines = new HashSet<>();
        for (String playerName : getMembers()) {
            Player player = Bukkit.getPlayerExact(playerName);
            if (player != null) {
                onlines.add(player);
            }
        }
        return onlines;
    }

    /**
     * 获取以实体为中心, 指定范围内的在线公会成员
     * 
     * @param center      被视为中心的实体
     * @param radius      中心实体向四方凝视的范围宽度
     * @param crossWorld  是否从所有世界获取成员
     * 
     * @return 一个新的Set
     */
    public Set<Player> getNearByMembers(Entity center, 
            double radius, boolean crossWorld) {

        Set<Player> nears = new HashSet<>();
        Set<Player> onlines = getOnlineMembers();

        // crossWorld returns every online member and ignores radius. A radius of 0 or less returns
        // the online members in the centre's world.
        if (crossWorld) {
            return onlines;
        }
        else {
            if(radius <= 0) {
                for (Player player : onlines) {
                    if (player.getWorld().equals(center.getWorld())) {
                        nears.add(player);
                    }
                }
                return nears;
            }
        }

        // Otherwise only online members found among the players within radius of the centre are
        // kept.
        for (Entity ent : Util.getEntitysByType(Util
                .getNearbyEntities(center, radius), EntityType.PLAYER)) {
            Player player = (Player) ent;
            if (onlines.contains(player)) {
                nears.add(player);
            }
        }

        return nears;
    }

    /**
     * 申请通知到公会内, 公会会长可以对其进行授权拒决
     * 
     * @param playerName  申请将要受到通知的玩家名字
     */
    public boolean receiveReq(String playerName) {
        // Players who already belong to a guild cannot request. A duplicate request returns false.
        if (UGAPI.getMember(playerName) == null) {
            Set<String> reqs = getReqPlayers();
            if (reqs.add(playerName.toLowerCase())) {
                setReqPlayers(reqs);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取目前的申请玩家名单
     * 
     * @return 一个新的Set
     */
    public Set<String> getReqPlayers() {
        return new HashSet<>(data.getStringList("data.reqs"));
    }

    public void setReqPlayers(Set<String> reqPlayers) {
        data.set("data.reqs", new ArrayList<>(reqPlayers));
        data.forceSave();
    }

    /**
     * 会长同意申请时的处理方法
     * 
     * @param playerName 允许时加入的成员
     * 
     * @return 该玩家是否成功加入到公会
     */
    public boolean accept(String playerName) {
        Set<String> reqs = getReqPlayers();
        boolean result = false;
        // When the guild is full, the owner is told and the request stays in the list.
        if (getMembers().size() < getMembersLimit()) {
            // The request is removed before addMembers runs, so it is gone even if joining then
            // fails.
            if (reqs.remove(playerName.toLowerCase())) {
                setReqPlayers(reqs);
                result = addMembers(playerName);
                if (result) { 
                    UGGuildJoinEvent event = Util
                            .callEvent(new UGGuildJoinEvent(this, playerName));
                    // A cancelled join event makes the result false but does not undo the
                    // membership already added.
                    result = !event.isCancelled();
                    if(result) {
                        Util.info(Bukkit.getPlayerExact(playerName), 
                                "&6" + getGuildName()
                                + "&a同意了你的入会请求");
                    }
                }
            }
        }
        else {
            Util.info(Bukkit.getPlayerExact(getOwnerName()), 
                    "&c成员已达上限");
        }
        return result;
    }

    /**
     * 会长拒决入会请求的处理方法
     * 
     * @param playerName 拒决的成员名字
     * 
     * @return 是否成功拒决入会请求 这表明无论成功拒决与否, 拒决者都无法加入到公会
     */
    public boolean reject(String playerName) {
        Set<String> reqs = getReqPlayers();
        // Returns false only when no such request exists; the message is sent only on success.
        if (reqs.remove(playerName.toLowerCase())) {
            setReqPlayers(reqs);
            Util.info(Bukkit.getPlayerExact(playerName), 
                "&6" + getGuildName()
                + "&c拒绝了你的入会请求");
            return true;
        }
        return false;
    }

    /**
     * 向指定命令发送器发送申请者名单
     * 
     * @param sender 接受申请者名单数据的命令发送器
     */
    public void displayReqPlayers(CommandSender sender) {
        Util.info(sender, "请求入会: " + new ArrayList(getReqPlayers()).toString());
    }

    /**
     * 解散公会
     * 
     * @return 公会是否解散成功
     */
    public boolean disband() {
        UGGuildDisbandEvent event = Util.callEvent(new UGGuildDisbandEvent(this));
        if (!event.isCancelled()) {

            // The broadcast runs first, while the member list still lists everyone who should get
            // it.
            broadcast("§c你所在的【" + getGuildName() + "】公会已解散");

            Team team;
            // Iterates a copy, so removeMembers changing the stored list does not disturb the
            // loop. removeMembers skips the owner, which is why the owner's data is cleared
            // separately below.
            for (String playerName : getMembers()) {
                if ((team = UGAPI.getTeam(playerName)) != null) {
                    team.disband();
                }
                removeMembers(playerName);
            }
            
            // 删除会长的数据信息
            Member member = UGAPI.getMember(getOwnerName());
            member.setValue("data", null);
            member.deleteFile();
            UGAPI.members.remove(getOwnerName());

            // Clears the members key and saves before the file itself is deleted.
            setMembers(null);
            deleteFile();
            // The lowercased name is the key in UGAPI.guilds, matching the constructor.
            UGAPI.guilds.remove(getGuildName().toLowerCase());
            UGAPI.broadcast("§c【" + getGuildName() + "】公会宣布解散");
            return true;
        }
        return false;
    }

    /**
     * 广播消息只限于公会内的在线成员
     * 
     * @param msg  标准的Minecraft格式化字符串
     */
    public void broadcast(String msg) {
        for (Player player : getOnlineMembers()) {
            Util.info(player, msg);
        }
    }

    /**
     * 获取公会成员上限 跟据的标准为公会的配置数据
     * 
     * @return 上限
     */
    public int getMembersLimit() {
        // These two config keys are read directly, not through Conf. With 公会基础人数 10, 每级提升人数 5 and
        // level 3 the limit is 10 + 2 * 5 = 20.
        return UGAPI.conf.getInt("公会基础人数") + ((getLevel() - 1)
                * UGAPI.conf.getInt("每级提升人数"));
    }

    /**
     * 获取公会信息并向指定命令发送器显示
     * 
     * @param sender 接受公会信息的命令发送器
     */
    public void displayInfo(CommandSender sender) {
        Util.info(sender, "&d====&b" + getGuildName() + "公会信息&d====");
        Util.info(sender,"公会会长: &6" + getOwnerName());
        Util.info(sender, "公会等级: &6" + getLevel());
        Util.info(sender, "公会规模: &6" + getMembers().size());
        Util.info(sender, "成员上限: &6" + getMembersLimit());
        Util.info(sender, "请求加入: &6" + getReqPlayers().size());
        Util.info(sender, "公会资金: &6" 
                + Util.notUseScientificNotation(getFund()));
        Util.info(sender,
                "公会基地: &6" + (getBase() == null ? "无" : UGAPI.locToString(getBase())));
    }

    /**
     * 切换公会是否为友伤模式到其反相方
     * 
     * @return 新的友伤模式值
     */
    public boolean toggleFireMode() {
        return toggleFireMode(!isFriendlyFire());
    }

    /**
     * 切换公会为指定的友伤模式
     * 
     * @param friendlyFire  要切换到的新的友伤模式
     * 
     * @return 新的友伤模式值 就是传入的那个值
     */
    public boolean toggleFireMode(boolean friendlyFire) {
        // Unlike the other setters, no event is fired, so this change cannot be cancelled.
        data.set("data.friendlyFire", friendlyFire);
        data.forceSave();
        return friendlyFire;
    }

    /**
     * 公会是否为友伤模式
     * 
     * @return 模式值
     */
    public boolean isFriendlyFire() {
        return data.getBoolean("data.friendlyFire");
    }

    /**
     * <b>不建议</b>调用该方法除非你想删除改公会的所有数据文件
     */
    protected void deleteFile() {
        try {
            // The boolean result of delete and any exception are both ignored.
            data.getFile().delete();
        }
        catch (Exception e) {
        }
    }

    @Override
    public int compareTo(Guild o) {
        // Lower levels sort first. Equal levels return 1, so this never returns 0.
        int otherLevel = o.getLevel(), thisLevel = getLevel();
        if (thisLevel < otherLevel) {
            return -1;
        }
        return 1;
    }
}
