// Stand-in for the app's SOAP back end and avatar server, which can't be had: the in-memory store and the services.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Data seeded from seed.txt; {@link #call} answers one SOAP call (arg0/arg1 and its params) with the reply object. */
final class Store {

	static final String COACH = "1010";
	static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter BASIC = DateTimeFormatter.BASIC_ISO_DATE;

	static final class User {
		String username, password, type, tenant, org, name, sex, birthday, idNum, jobNum = "", teaYear = "", desc;
		final Map<String, Integer> left = new HashMap<>(); // remaining lessons by KM_ID (students)
	}

	static final class Space {
		String id, tenant, name, address;
		double lng, lat;
	}

	/** A weekly repeating schedule: one row per weekday and time slot. */
	static final class Slot {
		String id, coach, km, space, car;
		int total;
		List<Integer> days = new ArrayList<>();
		List<String> times = new ArrayList<>();
	}

	static final class Order {
		String id, stu, sched, status, scoreId = "", desc = "", created, createUser;
		String[] stars = { "", "", "" };
	}

	/** One schedule row: a slot on a date at a time. */
	final class Sched {
		final Slot slot;
		final String time;
		final LocalDate date;

		Sched(Slot slot, String time, LocalDate date) {
			this.slot = slot;
			this.time = time;
			this.date = date;
		}

		String id() {
			return slot.id + "-" + time + "-" + date.format(BASIC);
		}

		String timeStr() {
			return times.getOrDefault(time, "00:00-00:00");
		}

		/** "0" not begun, "1" running, "2" over. */
		String timeStatus() {
			String[] se = timeStr().split("-");
			LocalDateTime now = LocalDateTime.now();
			if (now.isBefore(date.atTime(LocalTime.parse(se[0].trim())))) return "0";
			return now.isBefore(date.atTime(LocalTime.parse(se[1].trim()))) ? "1" : "2";
		}

		int booked() {
			int n = 0;
			for (Order o : orders) if (o.sched.equals(id()) && "1".equals(o.status)) n++;
			return n;
		}
	}

	final Map<String, String> tenants = new HashMap<>();
	final Map<String, String[]> orgs = new LinkedHashMap<>(); // id -> name, parent
	final Map<String, String> times = new HashMap<>(), cars = new HashMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Space> spaces = new LinkedHashMap<>();
	final Map<String, Slot> slots = new LinkedHashMap<>();
	final List<Order> orders = new ArrayList<>();
	final List<String[]> versions = new ArrayList<>();
	final Map<String, byte[]> avatars = new HashMap<>(); // "tenant/user.jpg" -> bytes
	private final SecureRandom random = new SecureRandom();
	private int nextOrder = 1, nextScore = 1;

	Store(File seed) throws IOException {
		LocalDate monday = monday(0);
		int lineNo = 0;
		for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
			lineNo++;
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			try {
				switch (f[0]) {
				case "tenant": tenants.put(f[1], f[2]); break;
				case "org": orgs.put(f[1], new String[] { f[2], f[3] }); break;
				case "time": times.put(f[1], f[2]); break;
				case "car": cars.put(f[1], f[2]); break;
				case "space": {
					Space s = new Space();
					s.id = f[1]; s.tenant = f[2]; s.name = f[3]; s.address = f[4];
					s.lng = Double.parseDouble(f[5]); s.lat = Double.parseDouble(f[6]);
					spaces.put(s.id, s);
					break;
				}
				case "coach": {
					User u = user(f[1], f[2], COACH, f[3], f[4], f[5], f[6], f[7], f[8], f[11]);
					u.jobNum = f[9]; u.teaYear = String.valueOf(Integer.parseInt(f[10]));
					break;
				}
				case "student": {
					User u = user(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[12]);
					u.left.put("2", Integer.parseInt(f[10]));
					u.left.put("3", Integer.parseInt(f[11]));
					break;
				}
				case "slot": {
					Slot s = new Slot();
					s.id = f[1]; s.coach = f[2]; s.km = f[5]; s.space = f[6]; s.car = f[7];
					s.total = Integer.parseInt(f[8]);
					for (String d : f[3].split(",")) {
						String[] r = d.trim().split("-");
						for (int i = Integer.parseInt(r[0]); i <= Integer.parseInt(r[r.length - 1]); i++) s.days.add(i);
					}
					for (String t : f[4].split(",")) s.times.add(t.trim());
					slots.put(s.id, s);
					break;
				}
				case "order": {
					Order o = new Order();
					o.id = f[1]; o.stu = f[2]; o.status = f[7]; o.createUser = f[2];
					LocalDate date = monday.plusWeeks(Integer.parseInt(f[5])).plusDays(Integer.parseInt(f[6]) - 1);
					o.sched = new Sched(slots.get(f[3]), f[4], date).id();
					if (sched(o.sched) == null) throw new IllegalArgumentException("no such schedule row " + o.sched);
					LocalDateTime made = date.minusDays(3).atTime(20, 0), dayAgo = LocalDateTime.now().minusDays(1).withNano(0);
					o.created = (made.isBefore(dayAgo) ? made : dayAgo).format(STAMP);
					if (!f[8].isEmpty()) {
						o.stars = f[8].split(",");
						if (o.stars.length != 3) throw new IllegalArgumentException("stars need three numbers");
						for (String st : o.stars) Integer.parseInt(st);
						o.desc = f[9];
						o.scoreId = String.valueOf(nextScore++);
					}
					orders.add(o);
					nextOrder = Math.max(nextOrder, Integer.parseInt(o.id) + 1);
					break;
				}
				case "version":
					if (f.length < 7) throw new IllegalArgumentException("a version needs 6 fields");
					versions.add(Arrays.copyOfRange(f, 1, 7));
					break;
				default: throw new IllegalArgumentException("unknown record " + f[0]);
				}
			} catch (RuntimeException e) {
				throw new IOException(seed + ":" + lineNo + ": " + e, e);
			}
		}
	}

	private User user(String username, String password, String type, String tenant, String org, String name,
			String sex, String birthday, String idNum, String desc) {
		User u = new User();
		u.username = username; u.password = password; u.type = type; u.tenant = tenant; u.org = org;
		u.name = name; u.sex = sex; u.birthday = birthday; u.idNum = idNum; u.desc = desc;
		users.put(username, u);
		return u;
	}

	// ---------------------------------------------------------------- the services

	/** Answers one call; host is the request's Host header (for URLs in the reply). */
	synchronized Map<String, Object> call(String arg0, String arg1, Map<String, String> p, String host) {
		String user = p.getOrDefault("username", "");
		switch (arg0 + "/" + arg1) {
		case "ZkycVersion/selectLastVersionService": return version(host);
		case "ZkycUserinfo/userLoginService": return login(user, p.get("password"));
		case "ZkycCommon/getVcodeService": return vcode(user);
		case "ZkycCommon/findPwdService": return findPwd(user, p.get("password"));
		case "ZkycCommon/updatePwdService": return updatePwd(user, p.get("password"), p.get("oldPwd"));
		case "ZkycCommon/valUserService": return valUser(user);
		case "ZkycCommon/modifyAccountService": return modifyAccount(user, p.get("type"), p.get("newUsername"));
		case "ZkycCommon/listContactsService": return contacts(p.get("tenantId"));
		case "ZkycYueche/listSpacesService": return listSpaces(p.get("tenantId"), p.get("jd"), p.get("wd"));
		case "ZkycYueche/listTeasService": return listTeas(p.get("tenantId"), p.get("spaceId"), p.get("kmId"));
		case "ZkycYueche/listTeaAndSchedulService": return teaAndSchedul(p, user);
		case "ZkycYueche/insertOrderService": return insertOrder(p.get("orderId"), user, p.get("schedulId"));
		case "ZkycYueche/cancelOrderService": return cancelOrder(p.get("orderId"), user);
		case "ZkycUserinfo/getStuInfoService": return info("getStuInfo", user);
		case "ZkycUserinfo/getTeaInfoService": return info("getTeaInfo", user);
		case "ZkycUserinfo/updateDescService": return updateDesc(user, p.get("description"));
		case "ZkycUserinfo/listTeaSchedulsService": return teaScheduls(user, p.get("week"));
		case "ZkycOrder/listStuOrdersService": return orderList("listStuOrders", user, false, false, p.get("limitStr"), null);
		case "ZkycOrder/listTeaOrdersService": return orderList("listTeaOrders", user, true, false, p.get("limitStr"), null);
		case "ZkycOrder/listTeaOrdersOfWeekService": return orderList("listTeaOrders", user, true, false, null, p.get("week"));
		case "ZkycOrder/listStuOrdersScoredService": return orderList("listStuOrdersScored", user, false, true, p.get("limitStr"), null);
		case "ZkycOrder/listTeaOrdersScoredService": {
			Map<String, Object> r = orderList("listTeaOrdersScored", user, true, true, p.get("limitStr"), null);
			User u = users.get(user);
			r.put("getTeaInfo", u == null ? List.of() : List.of(userRow(u)));
			return r;
		}
		case "ZkycOrder/scoreOrderService": return scoreOrder(p, user);
		default: {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("returnCode", "002");
			r.put("msg", "unknown service " + arg0 + "/" + arg1);
			return r;
		}
		}
	}

	private Map<String, Object> version(String host) {
		Map<String, Object> r = ok("selectLastVersion");
		String[] v = versions.stream().max(Comparator.comparingInt(a -> Integer.parseInt(a[1]))).orElse(null);
		if (v != null) rows(r).add(row("CUID", v[0], "VERSION_ID", v[1], "VERSION_NAME", v[2], "UPDATE_TIME", v[3],
				"FILE_PATH", "http://" + host + "/zkyc/upload/apk/" + v[4], "REMARK", v[5]));
		return r;
	}

	/** Bytes of the update file named by a version record, or null. */
	synchronized byte[] apk(String name) {
		for (String[] v : versions) if (v[4].equals(name)) return StubServer.apkBytes(v[2]);
		return null;
	}

	private Map<String, Object> login(String name, String password) {
		User u = users.get(name);
		if (u == null || !u.password.equals(password)) return fail("userLogin", "用户名或密码错误");
		Map<String, Object> r = ok("userLogin");
		rows(r).add(row("USERNAME", u.username, "PASSWORD", u.password, "NAME", u.name, "TENANT_ID", u.tenant,
				"TYPE", u.type, "SEX", u.sex, "COMPANY_NAME", tenants.getOrDefault(u.tenant, "")));
		return r;
	}

	private Map<String, Object> vcode(String phone) {
		Map<String, Object> r = ok("getVcode");
		boolean good = phone.matches("\\d{1,11}");
		rows(r).add(row("RESULT", good ? "success" : "fail", "VCODE", good ? String.format(Locale.ROOT, "%06d", random.nextInt(1000000)) : ""));
		return r;
	}

	private Map<String, Object> findPwd(String name, String password) {
		User u = users.get(name);
		if (u == null) return fail("updatePwd", "该账号不存在");
		if (blank(password)) return fail("updatePwd", "密码不能为空");
		u.password = password;
		return colnum("updatePwd", 1);
	}

	private Map<String, Object> updatePwd(String name, String password, String oldPwd) {
		User u = users.get(name);
		if (u == null) return fail("updatePwd", "该账号不存在");
		if (!u.password.equals(oldPwd)) return fail("updatePwd", "原密码错误");
		if (blank(password)) return fail("updatePwd", "新密码不能为空");
		u.password = password;
		return colnum("updatePwd", 1);
	}

	/** valUser is empty when the name is free; otherwise one row whose MSG says why not. */
	private Map<String, Object> valUser(String name) {
		Map<String, Object> r = ok("valUser");
		if (!name.matches("\\d{1,11}")) rows(r).add(row("MSG", "请输入正确的手机号"));
		else if (users.containsKey(name)) rows(r).add(row("MSG", "该手机号已被使用"));
		return r;
	}

	private Map<String, Object> modifyAccount(String name, String type, String newName) {
		User u = users.get(name);
		if (u == null || (!blank(type) && !type.equals(u.type)) || newName == null || !newName.matches("\\d{1,11}")
				|| users.containsKey(newName)) return colnum("modifyAccount", 0);
		Map<String, User> copy = new LinkedHashMap<>(users);
		users.clear();
		copy.forEach((k, v) -> users.put(k.equals(name) ? newName : k, v));
		u.username = newName;
		for (Order o : orders) {
			if (o.stu.equals(name)) o.stu = newName;
			if (o.createUser.equals(name)) o.createUser = newName;
		}
		for (Slot s : slots.values()) if (s.coach.equals(name)) s.coach = newName;
		byte[] pic = avatars.remove(u.tenant + "/" + name + ".jpg");
		if (pic != null) avatars.put(u.tenant + "/" + newName + ".jpg", pic);
		return colnum("modifyAccount", 1);
	}

	private Map<String, Object> contacts(String tenant) {
		Map<String, Object> r = ok("listContacts");
		List<String> orgOrder = new ArrayList<>(orgs.keySet());
		users.values().stream().filter(u -> blank(tenant) || u.tenant.equals(tenant))
				.sorted(Comparator.comparingInt(u -> orgOrder.indexOf(u.org)))
				.forEach(u -> {
					String[] org = orgs.getOrDefault(u.org, new String[] { "", "" });
					Map<String, Object> row = row("ORG_ID", u.org, "ORG_NAME", org[0], "PARENT_ORG_ID", org[1]);
					row.putAll(userRow(u));
					rows(r).add(row);
				});
		return r;
	}

	private Map<String, Object> listSpaces(String tenant, String jd, String wd) {
		Map<String, Object> r = ok("listSpaces");
		Double lng = number(jd), lat = number(wd);
		List<Space> list = new ArrayList<>();
		for (Space s : spaces.values()) if (blank(tenant) || s.tenant.equals(tenant)) list.add(s);
		if (lng != null && lat != null) list.sort(Comparator.comparingDouble(s -> meters(lat, lng, s.lat, s.lng)));
		for (Space s : list) rows(r).add(row("CUID", s.id, "SPACE_NAME", s.name, "ADDRESS", s.address,
				"JD", String.valueOf(s.lng), "WD", String.valueOf(s.lat), "TENANT_ID", s.tenant,
				"DISTANCE", lng == null || lat == null ? "" : String.valueOf(Math.round(meters(lat, lng, s.lat, s.lng)))));
		return r;
	}

	private Map<String, Object> listTeas(String tenant, String space, String km) {
		Map<String, Object> r = ok("listTeas");
		for (User u : users.values()) {
			if (!COACH.equals(u.type) || (!blank(tenant) && !u.tenant.equals(tenant))) continue;
			boolean teaches = false;
			for (Slot s : slots.values()) teaches |= s.coach.equals(u.username) && matches(s, space, km);
			if (teaches) rows(r).add(userRow(u));
		}
		return r;
	}

	private Map<String, Object> teaAndSchedul(Map<String, String> p, String student) {
		User t = users.get(p.getOrDefault("teacherId", ""));
		if (t == null) return fail("teacherInfo", "教练不存在", "listSchedul");
		Map<String, Object> r = ok("teacherInfo");
		rows(r).add(userRow(t));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Sched s : week(t.username, p.get("week"), p.get("spaceId"), p.get("kmId"))) list.add(schedRow(s, student));
		r.put("listSchedul", list);
		return r;
	}

	private Map<String, Object> teaScheduls(String coach, String week) {
		Map<String, Object> r = ok("listTeaScheduls");
		for (Sched s : week(coach, week, null, null)) rows(r).add(schedRow(s, null));
		return r;
	}

	private Map<String, Object> insertOrder(String orderId, String name, String schedId) {
		User u = users.get(name);
		Sched s = sched(schedId);
		if (u == null || COACH.equals(u.type)) return fail("insertOrder", "只有学员可以预约");
		if (s == null) return fail("insertOrder", "该课程不存在");
		if (!"0".equals(s.timeStatus())) return fail("insertOrder", "该时段已开始或已结束，不能预约");
		Order mine = null;
		for (Order o : orders) {
			if (!o.sched.equals(s.id()) || !o.stu.equals(name)) continue;
			if ("1".equals(o.status)) return fail("insertOrder", "您已预约该时段");
			if (o.id.equals(orderId)) mine = o;
		}
		if (s.booked() >= s.slot.total) return fail("insertOrder", "该时段已约满");
		Integer left = u.left.get(s.slot.km);
		if (left != null && left <= 0) return fail("insertOrder", "科目" + ("2".equals(s.slot.km) ? "二" : "三") + "剩余次数不足");
		if (left != null) u.left.put(s.slot.km, left - 1);
		if (mine == null) {
			mine = new Order();
			mine.id = String.valueOf(nextOrder++);
			mine.stu = name;
			mine.sched = s.id();
			orders.add(mine);
		}
		mine.status = "1";
		mine.created = LocalDateTime.now().format(STAMP);
		mine.createUser = name;
		return colnum("insertOrder", 1);
	}

	/** The student cancels (STATUS 0) or the coach does (STATUS 2), while the lesson has not begun. */
	private Map<String, Object> cancelOrder(String orderId, String name) {
		Order o = order(orderId);
		Sched s = o == null ? null : sched(o.sched);
		if (s == null || !"1".equals(o.status) || !"0".equals(s.timeStatus())) return colnum("cancelOrder", 0);
		if (o.stu.equals(name)) o.status = "0";
		else if (s.slot.coach.equals(name)) o.status = "2";
		else return colnum("cancelOrder", 0);
		User u = users.get(o.stu);
		if (u != null) u.left.computeIfPresent(s.slot.km, (k, v) -> v + 1);
		return colnum("cancelOrder", 1);
	}

	private Map<String, Object> scoreOrder(Map<String, String> p, String name) {
		Order o = order(p.get("orderId"));
		Sched s = o == null ? null : sched(o.sched);
		String teacher = p.get("teacherId");
		if (s == null || !o.stu.equals(name) || (!blank(teacher) && !teacher.equals(s.slot.coach)))
			return fail("scoreOrder", "订单不存在");
		if (!"1".equals(o.status) || !"2".equals(s.timeStatus())) return fail("scoreOrder", "课程结束后才能评价");
		if (!o.scoreId.isEmpty()) return fail("scoreOrder", "该订单已评价");
		String[] stars = { p.get("star1"), p.get("star2"), p.get("star3") };
		for (int i = 0; i < 3; i++) {
			Double d = number(stars[i]);
			if (d == null || d < (i == 0 ? 1 : 0) || d > 5) return fail("scoreOrder", "请对服务进行评价");
			stars[i] = String.valueOf(d.intValue());
		}
		o.stars = stars;
		o.desc = p.getOrDefault("description", "");
		o.scoreId = String.valueOf(nextScore++);
		return colnum("scoreOrder", 1);
	}

	private Map<String, Object> info(String key, String name) {
		User u = users.get(name);
		if (u == null) return fail(key, "用户不存在");
		Map<String, Object> r = ok(key);
		rows(r).add(userRow(u));
		return r;
	}

	private Map<String, Object> updateDesc(String name, String desc) {
		User u = users.get(name);
		if (u == null || blank(desc) || desc.trim().length() > 50) return colnum("updateDesc", 0);
		u.desc = desc.trim();
		return colnum("updateDesc", 1);
	}

	/** Orders of a student (or of a coach), newest first, optionally only rated ones, one week or a limitStr page. */
	private Map<String, Object> orderList(String key, String name, boolean ofCoach, boolean scored, String limitStr, String week) {
		List<Order> list = new ArrayList<>();
		LocalDate from = week == null ? null : monday(offset(week));
		for (Order o : orders) {
			Sched s = sched(o.sched);
			if (s == null || !(ofCoach ? s.slot.coach : o.stu).equals(name) || (scored && o.scoreId.isEmpty())) continue;
			if (from != null && (s.date.isBefore(from) || !s.date.isBefore(from.plusDays(7)))) continue;
			list.add(o);
		}
		Comparator<Order> byTime = Comparator.comparing((Order o) -> sched(o.sched).date)
				.thenComparing(o -> sched(o.sched).timeStr());
		list.sort(week == null ? byTime.reversed() : byTime);
		int start = 0, count = list.size();
		Matcher m = Pattern.compile("(\\d+)\\s*(?:,\\s*(\\d+))?").matcher(limitStr == null ? "" : limitStr);
		if (m.find()) {
			if (m.group(2) == null) count = Integer.parseInt(m.group(1));
			else { start = Integer.parseInt(m.group(1)); count = Integer.parseInt(m.group(2)); }
		}
		Map<String, Object> r = ok(key);
		for (int i = start; i < list.size() && i < start + count; i++) rows(r).add(orderRow(list.get(i)));
		return r;
	}

	// ---------------------------------------------------------------- rows

	Map<String, Object> userRow(User u) {
		boolean coach = COACH.equals(u.type);
		double[] avg = new double[3];
		int n = 0;
		for (Order o : orders) {
			Sched s = sched(o.sched);
			if (o.scoreId.isEmpty() || s == null || !s.slot.coach.equals(u.username)) continue;
			for (int i = 0; i < 3; i++) avg[i] += Double.parseDouble(o.stars[i]);
			n++;
		}
		for (int i = 0; i < 3; i++) avg[i] = n == 0 ? 0 : avg[i] / n;
		String age = coach && !u.teaYear.isEmpty() ? String.valueOf(LocalDate.now().getYear() - Integer.parseInt(u.teaYear)) : "";
		Map<String, Object> row = row("USERNAME", u.username, "NAME", u.name, "TENANT_ID", u.tenant, "TYPE", u.type,
				"SEX", u.sex, "DESCRIPTION", u.desc, "BIRTHDAY", u.birthday, "ID_NUM", u.idNum, "JOB_NUM", u.jobNum,
				"STAR_LEVEL", coach ? oneDecimal((avg[0] + avg[1] + avg[2]) / 3) : "", "TEA_YEAR", u.teaYear, "TEA_AGE", age,
				"STAR1", oneDecimal(avg[0]), "STAR2", oneDecimal(avg[1]), "STAR3", oneDecimal(avg[2]));
		row.put("KEMU2_NUM", u.left.containsKey("2") ? String.valueOf(u.left.get("2")) : "");
		row.put("KEMU3_NUM", u.left.containsKey("3") ? String.valueOf(u.left.get("3")) : "");
		return row;
	}

	/** A schedule row; STATUS/ORDER_ID tell the given student's own order in it ("1" booked, ORDER_ID "" none). */
	private Map<String, Object> schedRow(Sched s, String student) {
		String orderId = "", status = "0";
		for (Order o : orders) {
			if (student == null || !o.sched.equals(s.id()) || !o.stu.equals(student)) continue;
			if (orderId.isEmpty() || "1".equals(o.status)) { orderId = o.id; status = "1".equals(o.status) ? "1" : "0"; }
		}
		Space sp = spaces.get(s.slot.space);
		User coach = users.get(s.slot.coach);
		return row("CUID", s.id(), "SPACE_ID", s.slot.space, "ADDRESS", sp == null ? "" : sp.name,
				"CAR_ID", s.slot.car, "CAR_NUM", cars.getOrDefault(s.slot.car, ""), "TIME_ID", s.time, "TIME_STR", s.timeStr(),
				"KM_ID", s.slot.km, "TENANT_ID", coach == null ? "" : coach.tenant, "TOTAL_COUNT", String.valueOf(s.slot.total),
				"COUNT", String.valueOf(s.booked()), "WEEK_DATE", String.valueOf(s.date.getDayOfWeek().getValue()),
				"DATE", s.date.format(DAY), "TIME_STATUS", s.timeStatus(), "STATUS", status, "ORDER_ID", orderId);
	}

	private Map<String, Object> orderRow(Order o) {
		Sched s = sched(o.sched);
		User t = users.get(s.slot.coach), st = users.get(o.stu);
		return row("CUID", o.id, "SCHEDULING_ID", o.sched, "WEEK_DATE", s.date.format(DAY),
				"WEEK", String.valueOf(s.date.getDayOfWeek().getValue()), "TEACHER_ID", s.slot.coach,
				"TEACHER_NAME", t == null ? "" : t.name, "SPACE_ID", s.slot.space, "TIME_ID", s.time, "TIME_STR", s.timeStr(),
				"KM_ID", s.slot.km, "CAR_ID", s.slot.car, "TOTAL_COUNT", String.valueOf(s.slot.total), "STU_ID", o.stu,
				"STU_NAME", st == null ? "" : st.name, "STATUS", o.status, "CREATE_TIME", o.created, "CREATE_USER", o.createUser,
				"TENANT_ID", t == null ? "" : t.tenant, "SCOREID", o.scoreId, "STAR1", o.stars[0], "STAR2", o.stars[1],
				"STAR3", o.stars[2], "DESCRIPTION", o.desc, "TIME_STATUS", s.timeStatus());
	}

	// ---------------------------------------------------------------- helpers

	/** The schedule rows of a coach in the week at the given offset, by date and time. */
	private List<Sched> week(String coach, String week, String space, String km) {
		LocalDate monday = monday(offset(week));
		List<Sched> list = new ArrayList<>();
		for (Slot s : slots.values()) {
			if (!s.coach.equals(coach) || !matches(s, space, km)) continue;
			for (int d : s.days) for (String t : s.times) list.add(new Sched(s, t, monday.plusDays(d - 1)));
		}
		list.sort(Comparator.comparing((Sched s) -> s.date).thenComparing(Sched::timeStr).thenComparing(s -> s.slot.id));
		return list;
	}

	/** A ground filter applies when given; a subject filter when it names subject 1-3 (the app sends "4" for none). */
	private static boolean matches(Slot s, String space, String km) {
		return (blank(space) || s.space.equals(space)) && (km == null || !km.matches("[123]") || s.km.equals(km));
	}

	/** The schedule row a CUID ("slot-time-yyyyMMdd") names, or null. */
	private Sched sched(String id) {
		String[] f = id == null ? new String[0] : id.split("-");
		Slot s = f.length == 3 ? slots.get(f[0]) : null;
		if (s == null || !s.times.contains(f[1]) || !f[2].matches("\\d{8}")) return null;
		try {
			LocalDate d = LocalDate.parse(f[2], BASIC);
			return s.days.contains(d.getDayOfWeek().getValue()) ? new Sched(s, f[1], d) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Order order(String id) {
		for (Order o : orders) if (o.id.equals(id)) return o;
		return null;
	}

	private static LocalDate monday(int offset) {
		return LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(offset);
	}

	private static int offset(String week) {
		Double d = number(week);
		return d == null ? 0 : d.intValue();
	}

	private static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static Double number(String s) {
		try {
			return blank(s) ? null : Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String oneDecimal(double d) {
		return String.format(Locale.ROOT, "%.1f", d);
	}

	private static Map<String, Object> row(String... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return m;
	}

	/** A "000" reply holding the named (still empty) arrays. */
	private static Map<String, Object> ok(String... keys) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("returnCode", "000");
		for (String k : keys) r.put(k, new ArrayList<Map<String, Object>>());
		return r;
	}

	/** A "003" reply with msg; it still holds the named arrays (empty), which some callers read before the code. */
	private static Map<String, Object> fail(String key, String msg, String... more) {
		Map<String, Object> r = ok(key);
		for (String k : more) r.put(k, new ArrayList<Map<String, Object>>());
		r.put("returnCode", "003");
		r.put("msg", msg);
		return r;
	}

	private static Map<String, Object> colnum(String key, int n) {
		Map<String, Object> r = ok(key);
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("COLNUM", n);
		rows(r).add(row);
		return r;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(Map<String, Object> r) {
		return (List<Map<String, Object>>) r.values().stream().filter(v -> v instanceof List).findFirst().orElseThrow();
	}
}
